/*
 * Drives the display mod's client side through its event subscribers. Mouse button events and
 * client ticks cast the camera's ray onto displays and queue pixel events on them. Render-stage
 * events upload pixel data into GL textures and record textured quads. Each test sets the camera
 * position and direction by hand before it posts an event, then reads back the Tesselator's draws
 * and the texture contents.
 */
package com.norvavel.directgpu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import dan200.computercraft.api.lua.LuaException;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** The client side through the mod's own subscribers: the host posts input, tick and render events. */
class DirectGPUClientTest {
    private final Host host = new Host();
    private final Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
    /**
     * Draws recorded by the Tesselator; the last entry is the quad from the latest frame.
     */
    private final List<Tesselator.Draw> draws = Tesselator.m_85913_().draws;

    /**
     * Posts a press (action 1) or a release (action 0) and returns whether the event was
     * cancelled; the tests expect true when the ray hits a display and false on a miss.
     */
    private boolean mouse(int button, int action) {
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action));
    }

    /**
     * Sleeps 20 ms, then posts one after-block-entities render event; the pose stack must be back
     * at depth 1, so the renderer pops every push it makes.
     */
    private void frame() throws InterruptedException {
        Thread.sleep(20);
        PoseStack poseStack = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, camera));
        assertEquals(1, poseStack.depth());
    }

    /**
     * Reads level 0 of the texture back as RGB bytes; pack alignment 1 stops GL from padding each
     * row to four bytes, so the buffer holds exactly width * height * 3 bytes.
     */
    private static byte[] textureContents(int textureId, int size) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buffer);
        byte[] contents = new byte[size];
        buffer.get(contents);
        return contents;
    }

    @Test
    void lookingAtADisplayAndClickingQueuesPixelEvents() throws LuaException, InterruptedException {
        int id = host.computer.createDisplay(0, 64, 0, "south", 3, 2);
        // The display's plane is z = 1.002; its centre is x 1.5, y 65.
        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0, 0, -1));
        assertTrue(mouse(0, 1));
        // Button 0 is reported as button 1. The ray straight along -z hits 0.3 right of the centre
        // and 0.2 above it. The drawn face is inset to 2.76 by 1.76 blocks for 492 by 162 pixels,
        // so x is 246 + 0.3 * 492 / 2.76, about 299, and y counts down from the top as 81 - 0.2 *
        // 162 / 1.76, about 62.
        assertEquals(Map.of("type", "mouse_click", "x", 299, "y", 62, "button", 1), host.computer.pollEvent(id));

        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0.5f, 0, -3.998f));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The new direction reaches the plane at x 2.3, 0.8 right of the centre, so 246 + 0.8 *
        // 492 / 2.76 is about 388; with the button held, a client tick queues a drag there and the
        // release queues mouse_up at the same point.
        assertEquals(Map.of("type", "mouse_drag", "x", 388, "y", 62, "button", 1), host.computer.pollEvent(id));
        assertTrue(mouse(0, 0));
        assertEquals(Map.of("type", "mouse_up", "x", 388, "y", 62, "button", 1), host.computer.pollEvent(id));

        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0, 0, 1));
        // Looking along +z the ray misses: the press is not cancelled and nothing is queued.
        assertFalse(mouse(0, 1));
        assertNull(host.computer.pollEvent(id));

        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0, 0, -1));
        assertTrue(mouse(1, 1));
        // The right button is reported as button 2 with its own event type.
        assertEquals(Map.of("type", "mouse_click_right", "x", 299, "y", 62, "button", 2), host.computer.pollEvent(id));

        // Released off every display: the drag ends, so a later tick on the display queues nothing.
        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0, 1, 0));
        assertFalse(mouse(1, 0));
        camera.set(new Vec3(1.8, 65.2, 5), new Vector3f(0.5f, 0, -3.998f));
        Thread.sleep(20);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertNull(host.computer.pollEvent(id));

        // A flat 2x2 display is clicked where the renderer draws it: x and z 20.12..21.88 at y 65.002.
        int flat = host.computer.createDisplay(20, 64, 20, "up", 2, 2);
        camera.set(new Vec3(21.3, 70, 21.4), new Vector3f(0, -1, 0));
        assertTrue(mouse(0, 1));
        // Looking straight down from (21.3, 21.4): 1.18 / 1.76 of 328 pixels is about 219 and 1.28
        // / 1.76 of 162 rows is about 117, so pixel y grows along +z.
        assertEquals(Map.of("type", "mouse_click", "x", 219, "y", 117, "button", 1), host.computer.pollEvent(flat));
    }

    @Test
    void framesUploadPixelsUpdateTexturesDrawInsetQuadsAndDeleteRemovedTextures() throws Exception {
        int id = host.computer.createDisplay(0, 64, 0, "south", 1, 1);
        DirectGPUDisplay display = DirectGPUManager.getDisplay(id);
        host.computer.setPixel(id, 5, 6, 200, 100, 50);
        camera.set(new Vec3(0.5, 64.5, 3), new Vector3f(0, 0, -1));
        // After two frames the display has a texture that holds exactly its 164 by 81 RGB pixels.
        frame();
        frame();
        int texture = display.textureId;
        assertNotEquals(-1, texture);
        assertArrayEquals(display.getPixelsCopy(), textureContents(texture, 164 * 81 * 3));

        // The latest draw is this display's quad, textured with that texture and the position_tex
        // shader.
        Tesselator.Draw quad = draws.get(draws.size() - 1);
        assertEquals(texture, quad.texture());
        assertEquals("position_tex", quad.shader());
        List<BufferBuilder.Vertex> v = quad.vertices();
        assertEquals(4, v.size());
        // The quad is 0.76 blocks on a side, which is the block minus 0.12 on each edge.
        assertEquals(0.76f, v.get(1).x() - v.get(0).x(), 1e-4);
        assertEquals(0.76f, v.get(2).y() - v.get(1).y(), 1e-4);
        // z is relative to the camera at z 3: the block centre 0.5 plus 0.502 puts the face at
        // 1.002, and 1.002 - 3 = -1.998.
        assertEquals(-3 + 0.5 + 0.502, v.get(0).z(), 1e-4);

        // A later change is uploaded into the same texture and clears the dirty flag.
        host.computer.setPixel(id, 0, 0, 255, 255, 255);
        frame();
        frame();
        assertFalse(display.isDirty());
        assertArrayEquals(display.getPixelsCopy(), textureContents(texture, 164 * 81 * 3));

        // A second display 100 blocks away, created before the first is removed.
        int far = host.computer.createDisplay(0, 64, -100, "south", 1, 1);
        host.computer.removeDisplay(id);
        int drawn = draws.size();
        frame();
        // On the next frame the removed display's GL texture is deleted, and the far display gets
        // a texture but no quad.
        assertFalse(GL11.glIsTexture(texture));
        assertEquals(drawn, draws.size(), "a display 100 blocks away gets no quad");
        assertNotEquals(-1, DirectGPUManager.getDisplay(far).textureId);
    }
}
