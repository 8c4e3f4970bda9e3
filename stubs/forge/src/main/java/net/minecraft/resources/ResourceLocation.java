// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
