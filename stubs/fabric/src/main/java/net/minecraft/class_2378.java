// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Registry: ids to objects, one registry per key, kept for the whole run. */
public class class_2378<T> {
    private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new LinkedHashMap<>();

    private final class_5321<?> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    private class_2378(class_5321<?> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> of(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key, class_2378::new);
    }

    public static Map<class_5321<?>, class_2378<?>> all() {
        return Collections.unmodifiableMap(REGISTRIES);
    }

    public <V extends T> V register(class_2960 id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate " + key.name() + " id " + id);
        }
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public Map<class_2960, T> entries() {
        return Collections.unmodifiableMap(byId);
    }
}
