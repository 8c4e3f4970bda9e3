// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.lwjgl.opengl.GL11;

/** Render state, set on the real GL context the host made on the render thread. */
public class RenderSystem {
    private static Thread renderThread;
    private static ShaderInstance shader;
    private static final int[] shaderTextures = new int[12];

    /** Host side: the thread that owns the GL context. */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static void enablePolygonOffset() {
        GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
    }

    public static void disablePolygonOffset() {
        GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
    }

    public static void polygonOffset(float factor, float units) {
        GL11.glPolygonOffset(factor, units);
    }

    public static void enableBlend() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    public static void disableBlend() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    public static void defaultBlendFunc() {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, int textureId) {
        shaderTextures[unit] = textureId;
    }

    public static int getShaderTexture(int unit) {
        return shaderTextures[unit];
    }

    /** The stand-in has no shader program to tint. */
    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void depthMask(boolean flag) {
        GL11.glDepthMask(flag);
    }

    public static void enableDepthTest() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    public static void depthFunc(int func) {
        GL11.glDepthFunc(func);
    }

    public static void enableCull() {
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    public static void disableCull() {
        GL11.glDisable(GL11.GL_CULL_FACE);
    }
}
