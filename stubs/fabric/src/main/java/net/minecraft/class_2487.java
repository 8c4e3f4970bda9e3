// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** NbtCompound: string keys to values. */
public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return (class_2520) values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public class_2499 method_10554(String key, int type) {
        // Ignores the type; the game gives an empty list when a non-empty list holds another
        // element type.
        return values.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Java map text, not the game's SNBT.
        return values.toString();
    }
}
