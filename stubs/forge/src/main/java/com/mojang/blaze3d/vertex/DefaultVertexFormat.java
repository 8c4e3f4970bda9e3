// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
}
