/*
 * Draws every display that DirectGPUManager reports as a flat textured quad in the world, on the
 * client render thread, once init() has run. Each display's pixels live in one OpenGL texture per
 * display: it is created on first draw and re-uploaded when the display is dirty, with uploads
 * throttled. Texture ids queued for cleanup from any thread are deleted a few at a time at the
 * start of render(). The quad's centre is worked out from the display's origin block, size and
 * facing. On Windows the facing is flipped to its opposite and the centre is shifted by one block.
 * tick() reports the timing figures that render() accumulates.
 */
package com.norvavel.directgpu;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * CLIENT-SIDE renderer for direct GPU displays
 * 
 * Includes Windows-specific facing and position adjustments
 */
public class DirectGPURenderer {

	/**
	 * render() returns at once until init() sets this.
	 */
	private static boolean initialized = false;

	/**
	 * Concurrent so that ids can be queued from any thread, while deletion only happens inside
	 * render() on the render thread.
	 */
	private static final Queue<Integer> textureCleanupQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Null until detectPlatform() runs. The two Windows helpers unbox it, and render() reaches
	 * them only after init() has set it.
	 */
	private static Boolean isWindows = null;

	/**
	 * When on, these two values replace the default centring formula; see getDisplayCenterOffset.
	 */
	private static boolean calibrationMode = false;
	private static double calibrationDivisor = 3.0;
	private static double calibrationSubtract = 0.33;

	/**
	 * Keyed by texture id; holds the time of the last pixel upload and is read by the 16 ms
	 * throttle.
	 */
	private static final Map<Integer, Long> lastUpdateTime = new ConcurrentHashMap<>();
	private static final long MIN_UPDATE_INTERVAL_MS = 16;
	/**
	 * A dirty display uploads only on every second dirty frame, and then only if at least
	 * MIN_UPDATE_INTERVAL_MS have passed since its last upload.
	 */
	private static final int SKIP_EVERY_N_FRAMES = 2;
	private static final Map<Integer, Integer> skipFrameCounter = new ConcurrentHashMap<>();
	/**
	 * Gap since the previous render() call: more than 1000 ms skips the frame, and more than 50 ms
	 * halves how many displays are drawn.
	 */
	private static long lastRenderTime = System.currentTimeMillis();
	private static boolean wasPaused = false;

	// Inset on each side of the drawn quad, keeps the image inside the bezel
	private static final float BEZEL_INSET = 0.12f;

	private static int frameCount = 0;
	private static int skippedUpdates = 0;

    /**
     * Accumulated by render() and reset by tick() after each 10-second report.
     */
    private static long lastStatsLog = System.currentTimeMillis();
    private static long totalRenderTime = 0;
    private static int renderFrameCount = 0;

	public static void init() {
		if (initialized)
			return;
		detectPlatform();
		DirectGPUMod.log("DirectGPU Renderer initialized");
		initialized = true;
	}

	private static void detectPlatform() {
		if (isWindows == null) {
			// The lowercased os.name counts as Windows whenever it contains "win".
			String os = System.getProperty("os.name").toLowerCase();
			isWindows = os.contains("win");

			DirectGPUMod.log("Platform detected: " + (isWindows ? "Windows" : "Linux/Other"));

		}
	}

	public static void setCalibrationMode(boolean enabled, double divisor, double subtract) {
		calibrationMode = enabled;
		calibrationDivisor = divisor;
		calibrationSubtract = subtract;
		if (enabled) {
			DirectGPUMod.log("Calibration mode enabled: divisor=" + divisor + ", subtract=" + subtract);
		} else {
			DirectGPUMod.log("Calibration mode disabled");
		}
	}

	public static double[] getCalibrationValues() {
		// The mode is encoded as 1.0 or 0.0 so that all three values fit in one double array.
		return new double[] { calibrationMode ? 1.0 : 0.0, calibrationDivisor, calibrationSubtract };
	}

	/**
	 * Offset from the origin block to the middle block of a span of blockSize blocks. By default a
	 * width of 3 gives 1.0, and a width of 4 gives 1.5. With divisor 3 and subtract 0.33, a width
	 * of 4 gives 0.67.
	 */
	private static double getDisplayCenterOffset(int blockSize) {
		if (isWindows == null) {
			detectPlatform();
		}

		if (calibrationMode) {
			return ((blockSize - 1) / calibrationDivisor) - calibrationSubtract;
		} else {
			return (blockSize - 1) / 2.0;
		}
	}

	/**
	 * Swaps each of the six facings with its opposite on Windows; any other string passes through
	 * unchanged.
	 */
	private static String getWindowsFacing(String facing) {
		if (!isWindows)
			return facing;

		switch (facing) {
		case "north":
			return "south";
		case "south":
			return "north";
		case "east":
			return "west";
		case "west":
			return "east";
		case "up":
			return "down";
		case "down":
			return "up";
		default:
			return facing;
		}
	}

	/**
	 * renderDisplay passes the unflipped display.facing here. Each case moves the centre one block
	 * along a single axis, and up and down use the same +x shift as north.
	 */
	private static Vec3 applyWindowsPositionOffset(String actualFacing, double x, double y, double z) {
		if (!isWindows)
			return new Vec3(x, y, z);

		switch (actualFacing) {
		case "north":
			return new Vec3(x + 1.0, y, z);
		case "south":
			return new Vec3(x - 1.0, y, z);
		case "east":
			return new Vec3(x, y, z + 1.0);
		case "west":
			return new Vec3(x, y, z - 1.0);
		case "up":
			return new Vec3(x + 1.0, y, z);
		case "down":
			return new Vec3(x + 1.0, y, z);
		default:
			return new Vec3(x, y, z);
		}
	}

	/**
	 * Returns early under the same two checks that render() uses, so the 10-second report window
	 * advances only while in game.
	 */
	public static void tick() {
		Minecraft mc = Minecraft.m_91087_();

		// Statistics are only gathered while in game
		if (mc.m_91104_() || mc.f_91080_ != null) {
			return;
		}

        // Log performance statistics every 10 seconds
        long now = System.currentTimeMillis();
        if (now - lastStatsLog > 10000) {
            if (skippedUpdates > 0) {
                DirectGPUMod.log("Performance: Skipped " + skippedUpdates + " texture updates in last 10s");
            }
            if (renderFrameCount > 0) {
                // Integer division: 900 ms over 60 frames gives 15 ms, which is not warned about.
                long avgRenderTime = totalRenderTime / renderFrameCount;
                if (avgRenderTime > 16) { // More than 16ms = lag
                    DirectGPUMod.warn("Average render time: " + avgRenderTime + "ms per frame (causing lag!)");
                }
            }
            skippedUpdates = 0;
            totalRenderTime = 0;
            renderFrameCount = 0;
            lastStatsLog = now;
        }
	}

	/**
	 * -1 means the display has no texture. The throttle entries are dropped at once, but the GL
	 * delete waits for the render thread.
	 */
	public static void queueTextureCleanup(int textureId) {
		if (textureId != -1) {
			textureCleanupQueue.offer(textureId);
			lastUpdateTime.remove(textureId);
			skipFrameCounter.remove(textureId);
		}
	}

	public static void render(PoseStack poseStack, Camera camera) {
		if (!initialized)
			return;

        long renderStartTime = System.currentTimeMillis();

		Minecraft mc = Minecraft.m_91087_();

		// wasPaused limits the paused and resumed messages to one each per transition.
		if (mc.m_91104_() || mc.f_91080_ != null) {
			if (!wasPaused) {
				DirectGPUMod.log("Rendering paused (menu open or game paused)");
				wasPaused = true;
			}
			return;
		}

		if (wasPaused) {
			DirectGPUMod.log("Rendering resumed");
			wasPaused = false;
		}

		// GL calls are only valid on the render thread. The warning prints only when frameCount is
		// a multiple of 100.
		if (!RenderSystem.isOnRenderThread()) {
			if (frameCount % 100 == 0) {
				DirectGPUMod.warn("render() called from wrong thread!");
			}
			return;
		}

		// At most five deletes per call spreads a backlog over several frames: 12 queued ids are
		// cleared as 5, 5 and 2.
		int cleaned = 0;
		int maxCleanups = 5;
		Integer textureId;
        while (cleaned < maxCleanups && (textureId = textureCleanupQueue.poll()) != null) {
			deleteTexture(textureId);
			cleaned++;
		}
		if (cleaned > 0) {
			DirectGPUMod.log("Cleaned up " + cleaned + " textures");
		}

		long now = System.currentTimeMillis();

		long timeSinceLastRender = now - lastRenderTime;
		// This is updated before the long-pause check, so the frame after a skipped one measures
		// its gap from the skipped frame.
		lastRenderTime = now;

		// Only skip the frame after a severe pause
		if (timeSinceLastRender > 1000) {
			DirectGPUMod.log("Long pause detected (" + timeSinceLastRender + "ms), skipping frame");
			return;
		}

        try {
            List<DirectGPUDisplay> displays = DirectGPUManager.getAllDisplays();
            int maxRendersPerFrame = displays.size(); // No artificial limit - render all

            if (timeSinceLastRender > 50) { // Lag detected
                // With 7 displays and a 60 ms gap the limit is max(1, 7/2) = 3, so the first three
                // non-null displays in list order are drawn.
                maxRendersPerFrame = Math.max(1, displays.size() / 2); // Limit to half
                DirectGPUMod.warn("Heavy load detected, limiting renders to " + maxRendersPerFrame);
            }

            int renderedCount = 0;
            
            for (DirectGPUDisplay display : displays) {
                // Null entries are passed over and do not count toward the limit.
                if (display != null && renderedCount < maxRendersPerFrame) {
                    try {
                        renderDisplay(poseStack, camera, display, now);
                        renderedCount++;
                    } catch (Exception e) {
                        if (frameCount % 100 == 0) {
                            DirectGPUMod.error("Error rendering display " + display.id + ": " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
			if (frameCount % 100 == 0) {
                DirectGPUMod.error("Error in render loop: " + e.getMessage());
            }
        }

        frameCount++;

        // Track render performance
        long renderTime = System.currentTimeMillis() - renderStartTime;
        // Only calls that get past every early return are counted in the averages.
        totalRenderTime += renderTime;
        renderFrameCount++;

        if (renderTime > 50) { // More than 50ms = lag
            DirectGPUMod.warn("Slow render frame: " + renderTime + "ms");
        }
	}

	/**
	 * Makes sure the display has an up-to-date texture, finds its world centre, skips it beyond 64
	 * blocks from the camera, and draws one inset quad facing outward.
	 */
	private static void renderDisplay(PoseStack poseStack, Camera camera, DirectGPUDisplay display, long currentTime) {
        // Double-check display still exists (might have been removed between snapshot and render)
        if (!DirectGPUManager.displayExists(display.id)) {
            return; // Display was removed, skip rendering
        }

		// If creation fails, textureId stays -1, so the next frame tries again.
		if (display.textureId == -1) {
			display.textureId = createTexture(display);
			if (display.textureId == -1)
				return;
			lastUpdateTime.put(display.textureId, currentTime);
			skipFrameCounter.put(display.textureId, 0);
			display.markClean();
		} else if (display.isDirty()) {
			// Trace for a dirty display: the first frame sets the counter to 1 and does not
			// upload. The second sets it to 2 and uploads if at least 16 ms have passed, then
			// resets it to 0. Otherwise the counter stays at 2 or more, the display stays dirty,
			// and the next frame retries.
			Integer skipCount = skipFrameCounter.get(display.textureId);
			if (skipCount == null)
				skipCount = 0;
			skipCount = skipCount + 1;
			skipFrameCounter.put(display.textureId, skipCount);
			// Texture uploads are throttled; the display is still drawn with the old texture
			if (skipCount >= SKIP_EVERY_N_FRAMES) {
				Long lastUpdate = lastUpdateTime.get(display.textureId);
				if (lastUpdate != null && (currentTime - lastUpdate) < MIN_UPDATE_INTERVAL_MS) {
					skippedUpdates++;
				} else {
					updateTexture(display);
					lastUpdateTime.put(display.textureId, currentTime);
					skipFrameCounter.put(display.textureId, 0);
					display.markClean();
				}
			}
		}

		String renderFacing = getWindowsFacing(display.facing);

		Vec3 cameraPos = camera.m_90583_();
		double centerX, centerY, centerZ;

		// North and south span width along x and height along y. Up and down span width along x
		// and height along z. East and west span width along z and height along y. The facing axis
		// keeps the origin coordinate.
		if (!renderFacing.equals("east") && !renderFacing.equals("west")) {
			if (renderFacing.equals("up") || renderFacing.equals("down")) {
				centerX = display.x + getDisplayCenterOffset(display.width);
				centerY = display.y;
				centerZ = display.z + getDisplayCenterOffset(display.height);
			} else {
				centerX = display.x + getDisplayCenterOffset(display.width);
				centerY = display.y + getDisplayCenterOffset(display.height);
				centerZ = display.z;
			}
		} else {
			centerX = display.x;
			centerY = display.y + getDisplayCenterOffset(display.height);
			centerZ = display.z + getDisplayCenterOffset(display.width);
		}

		Vec3 adjustedPos = applyWindowsPositionOffset(display.facing, centerX, centerY, centerZ);

		// Adding 0.5 moves from the block's corner to its centre.
		double worldX = adjustedPos.f_82479_ + 0.5;
		double worldY = adjustedPos.f_82480_ + 0.5;
		double worldZ = adjustedPos.f_82481_ + 0.5;

		double relX = worldX - cameraPos.f_82479_;
		double relY = worldY - cameraPos.f_82480_;
		double relZ = worldZ - cameraPos.f_82481_;

		double distSq = relX * relX + relY * relY + relZ * relZ;
		// 4096 is 64 squared, so displays whose centre is more than 64 blocks from the camera are
		// not drawn.
		if (distSq > 4096)
			return;

		// Everything after this is relative to the camera, and it is popped at the end of the
		// method.
		poseStack.m_85836_();
		poseStack.m_85837_(relX, relY, relZ);

		rotateForFacing(poseStack, renderFacing);

		// After the rotation, this pushes the quad 0.502 along local z, just past the block's
		// half-width of 0.5, so it sits in front of the face. The polygon offset below further
		// keeps it from flickering against the block surface.
		poseStack.m_85837_(0, 0, 0.502);

		RenderSystem.enablePolygonOffset();
		RenderSystem.polygonOffset(-3.0f, -3.0f);

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.setShaderTexture(0, display.textureId);
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
		RenderSystem.depthFunc(GL11.GL_LEQUAL);

		// With culling off, the quad shows whichever way its winding faces the viewer.
		RenderSystem.disableCull();

		float width = display.width;
		float height = display.height;
		// A width of 3 gives 3 - 0.24 = 2.76, so the half-width is 1.38.
		float insetWidth = width - (BEZEL_INSET * 2);
		float insetHeight = height - (BEZEL_INSET * 2);

		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder bufferBuilder = tesselator.m_85915_();

		bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

		float halfWidth = insetWidth / 2.0f;
		float halfHeight = insetHeight / 2.0f;

		// The bottom corners take v = 1 and the top corners v = 0, so texture row 0, the first row
		// uploaded, appears at the top of the quad.
		bufferBuilder.m_252986_(matrix, -halfWidth, -halfHeight, 0).m_7421_(0, 1).m_5752_();
		bufferBuilder.m_252986_(matrix, halfWidth, -halfHeight, 0).m_7421_(1, 1).m_5752_();
		bufferBuilder.m_252986_(matrix, halfWidth, halfHeight, 0).m_7421_(1, 0).m_5752_();
		bufferBuilder.m_252986_(matrix, -halfWidth, halfHeight, 0).m_7421_(0, 0).m_5752_();

		// Submits the four buffered vertices as one quad using the shader and texture set above.
		tesselator.m_85914_();

		RenderSystem.disablePolygonOffset();
		RenderSystem.disableBlend();

		RenderSystem.enableCull();

		poseStack.m_85849_();
	}

	/**
	 * South needs no rotation. The other horizontal facings turn about one axis by 180 or ±90
	 * degrees, and up and down turn ±90 degrees about a second axis.
	 */
	private static void rotateForFacing(PoseStack poseStack, String facing) {
		switch (facing) {
		case "north":
			poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
			break;
		case "south":
			break;
		case "east":
			poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
			break;
		case "west":
			poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
			break;
		case "up":
			poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
			break;
		case "down":
			poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
			break;
		}
	}

	/**
	 * Returns -1 off the render thread or on any exception, and renderDisplay treats -1 as no
	 * texture. Linear filtering smooths scaling, and clamping keeps edge texels from wrapping
	 * around.
	 */
	private static int createTexture(DirectGPUDisplay display) {
		if (!RenderSystem.isOnRenderThread()) {
			DirectGPUMod.error("createTexture() called from wrong thread!");
			return -1;
		}

		try {
			int textureId = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

			byte[] pixelData = display.getPixelsCopy();
			// LWJGL needs off-heap memory for texture data, so the copied pixels go into a direct
			// buffer, and flip() sets the limit to their length.
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(pixelData.length);
			byteBuffer.put(pixelData);
			byteBuffer.flip();

			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, display.getPixelWidth(), display.getPixelHeight(), 0,
					GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, byteBuffer);

			DirectGPUMod.log("Created texture " + textureId + " for display " + display.id + " ("
					+ display.getPixelWidth() + "x" + display.getPixelHeight() + ")");

			return textureId;
		} catch (Exception e) {
			DirectGPUMod.error("Failed to create texture for display " + display.id + ": " + e.getMessage());
			return -1;
		}
	}

	/**
	 * glTexSubImage2D overwrites the storage made at creation in place, so the pixel width and
	 * height must still match those the texture was created with.
	 */
	private static void updateTexture(DirectGPUDisplay display) {
		if (display.textureId == -1)
			return;
		if (!RenderSystem.isOnRenderThread()) {
			DirectGPUMod.error("updateTexture() called from wrong thread!");
			return;
		}

		try {
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, display.textureId);

			byte[] pixelData = display.getPixelsCopy();
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(pixelData.length);
			byteBuffer.put(pixelData);
			byteBuffer.flip();

			GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, display.getPixelWidth(), display.getPixelHeight(),
					GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, byteBuffer);
		} catch (Exception e) {
			if (frameCount % 100 == 0) {
				DirectGPUMod.error("Failed to update texture for display " + display.id + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Runs only from render()'s cleanup loop; -1 is ignored and failures are logged, not thrown.
	 */
	private static void deleteTexture(int textureId) {
		if (textureId == -1)
			return;

		try {
			GL11.glDeleteTextures(textureId);
			DirectGPUMod.log("Deleted texture " + textureId);
		} catch (Exception e) {
			DirectGPUMod.error("Failed to delete texture " + textureId + ": " + e.getMessage());
		}
	}

}
