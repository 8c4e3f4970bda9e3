// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Entity. */
public abstract class class_1297 {
    private final class_1937 world;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }
}
