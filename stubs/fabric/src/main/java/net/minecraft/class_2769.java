// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.Collection;

/** Property of a block state. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String method_11899() {
        return name;
    }

    public abstract Collection<T> method_11898();
}
