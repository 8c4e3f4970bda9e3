// Stand-in for the Architectury API (see README): only what the mods call.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/** The object registered under an id, once its register has run. */
public class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private T value;

    RegistrySupplier(class_2960 id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    public class_2960 getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object " + id + " is not registered yet");
        }
        return value;
    }
}
