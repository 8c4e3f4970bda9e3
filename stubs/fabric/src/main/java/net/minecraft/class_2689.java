// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** StateManager: the properties of one block and its first (default) state. */
public class class_2689<O, S> {
    private final S defaultState;

    private class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    /** StateManager.Builder. */
    public static class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                for (class_2769<?> known : properties) {
                    // Rejects only duplicate names. The game's builder also rejects property names
                    // that are not lowercase letters, digits and underscores.
                    if (known.method_11899().equals(property.method_11899())) {
                        throw new IllegalArgumentException("Duplicate property " + property.method_11899());
                    }
                }
                properties.add(property);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        class_2689<O, S> build(class_2248 block) {
            Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (class_2769<?> property : properties) {
                values.put(property, property.method_11898().iterator().next());
            }
            // Makes only the default state, where the game builds every combination of values up
            // front.
            return new class_2689<>((S) new class_2680(block, values));
        }
    }
}
