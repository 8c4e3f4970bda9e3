// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return mainCamera;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}
