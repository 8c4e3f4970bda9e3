// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockSoundGroup. */
public class class_2498 {
    public static final class_2498 field_11533 = new class_2498();
}
