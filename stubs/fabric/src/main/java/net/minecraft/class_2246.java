// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Blocks. */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637().replaceable());
}
