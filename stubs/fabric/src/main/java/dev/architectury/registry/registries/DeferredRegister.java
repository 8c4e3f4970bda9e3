// Stand-in for the Architectury API (see README): only what the mods call.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/** Entries of one mod for one registry, registered in order when register() runs. */
public class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Runnable> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        class_2960 identifier = new class_2960(modId, id);
        RegistrySupplier<R> registrySupplier = new RegistrySupplier<>(identifier);
        Runnable entry = () -> registrySupplier.set(class_2378.of(key).register(identifier, supplier.get()));
        entries.add(entry);
        if (registered) {
            entry.run();
        }
        return registrySupplier;
    }

    public void register() {
        if (registered) {
            throw new IllegalStateException("Registry of " + modId + " for " + key.name() + " was already registered");
        }
        registered = true;
        entries.forEach(Runnable::run);
    }
}
