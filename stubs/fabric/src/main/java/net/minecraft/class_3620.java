// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** MapColor. */
public class class_3620 {
    public static final class_3620 field_16005 = new class_3620();
}
