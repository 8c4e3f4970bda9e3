// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client.renderer;

/** A core shader, by name; the stand-in has no drawing pipeline. */
public record ShaderInstance(String name) {
}
