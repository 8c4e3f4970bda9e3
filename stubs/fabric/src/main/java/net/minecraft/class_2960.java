// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Identifier: namespace and path. */
public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
