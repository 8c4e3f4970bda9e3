// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * The shared buffer. The stand-in has no drawing pipeline: end() keeps each batch with the
 * shader and texture bound at that moment, where the host and tests can read it.
 */
public class Tesselator {
    /** One batch drawn by end(). */
    public record Draw(VertexFormat.Mode mode, VertexFormat format, String shader, int texture, List<BufferBuilder.Vertex> vertices) {
    }

    private static final Tesselator INSTANCE = new Tesselator();

    public final List<Draw> draws = new ArrayList<>();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        draws.add(new Draw(builder.mode, builder.format, RenderSystem.getShader().name(), RenderSystem.getShaderTexture(0), List.copyOf(builder.vertices)));
        builder.mode = null;
    }
}
