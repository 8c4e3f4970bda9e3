// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod event bus once per registry, while the game registers. */
public class RegisterEvent extends Event {
    private final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<?> getRegistryKey() {
        return registryKey;
    }
}
