// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** IntProperty: values min..max. */
public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values = new ArrayList<>();

    private class_2758(String name, int min, int max) {
        super(name);
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
    }

    public static class_2758 method_11867(String name, int min, int max) {
        if (min < 0 || max <= min) {
            throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
        }
        return new class_2758(name, min, max);
    }

    @Override
    public Collection<Integer> method_11898() {
        return values;
    }
}
