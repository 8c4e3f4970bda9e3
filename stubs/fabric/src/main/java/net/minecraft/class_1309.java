// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** LivingEntity. */
public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world) {
        super(world);
    }
}
