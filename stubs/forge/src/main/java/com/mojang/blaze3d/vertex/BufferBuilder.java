// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Collects the vertices of one batch: transformed positions and texture coordinates. */
public class BufferBuilder {
    /** One finished vertex. */
    public record Vertex(float x, float y, float z, float u, float v) {
    }

    VertexFormat.Mode mode;
    VertexFormat format;
    final List<Vertex> vertices = new ArrayList<>();
    private Vector4f position;
    private float u;
    private float v;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) {
            throw new IllegalStateException("Already building!");
        }
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transform(new Vector4f(x, y, z, 1));
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(position.x, position.y, position.z, u, v));
    }
}
