// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    public class_3222(class_1937 world) {
        super(world);
    }
}
