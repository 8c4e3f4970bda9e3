// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.resources;

/** Names one registry, for example minecraft:creative_mode_tab. */
public record ResourceKey<T>(ResourceLocation location) {
}
