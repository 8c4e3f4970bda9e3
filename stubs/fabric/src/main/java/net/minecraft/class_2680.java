// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** BlockState: a block with one value per property; equal when block and values are equal. */
public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_31709() {
        return block instanceof class_2343;
    }

    public boolean method_45474() {
        return block.settings.replaceable;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " of " + block);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " of " + block);
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value);
        }
        // Builds a new state on each call, where the game returns one shared instance for each
        // combination of values. Compare states here with equals, not ==.
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 other && block == other.block && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + "" + values.values();
    }
}
