// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** One registry: ids to objects and back. */
public class IForgeRegistry<T> {
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    IForgeRegistry(ResourceKey<?> key) {
        this.key = key;
    }

    public ResourceKey<?> getRegistryKey() {
        return key;
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    @Nullable
    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    /** Host side: registration, as the registry event does it. */
    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        }
        ids.put(value, id);
    }

    public Map<ResourceLocation, T> getEntries() {
        return Collections.unmodifiableMap(byId);
    }
}
