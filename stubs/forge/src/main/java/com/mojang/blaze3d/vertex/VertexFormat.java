// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        LINES, TRIANGLES, QUADS
    }
}
