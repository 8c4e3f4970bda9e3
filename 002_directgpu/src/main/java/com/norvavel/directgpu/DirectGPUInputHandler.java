package com.norvavel.directgpu;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Vector2f;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Handles player input events on DirectGPU displays and queues them per display.
 */
public class DirectGPUInputHandler {
    
    /**
     * One queue per display id, each capped at MAX_QUEUE_SIZE by queueEvent.
     */
    private static final Map<Integer, Queue<DisplayInputEvent>> eventQueues = new ConcurrentHashMap<>();
    private static final int MAX_QUEUE_SIZE = 100;
    
    // Drag tracking state
    private static Integer draggedDisplayId = null;
    private static boolean isLeftDragging = false;
    private static boolean isRightDragging = false;
    /**
     * -1 means no previous drag position. Pixel coordinates are clamped to 0 or more, so the first
     * move after a press always differs.
     */
    private static int lastDragX = -1;
    private static int lastDragY = -1;
    private static long lastMouseMoveTime = 0;
    /**
     * At most one drag event per 16 ms, about 62 per second.
     */
    private static final long MOUSE_MOVE_THROTTLE_MS = 16; // ~60fps
    
    @SubscribeEvent
    public void onMouseClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        
        // Don't handle events if GUI is open (inventory, chat, etc.) or the game is paused
        if (mc.f_91080_ != null || mc.m_91104_()) {
            // The release may never be seen while a screen is open or the game is paused, so the
            // drag is dropped here and cannot stay stuck.
            if (draggedDisplayId != null) {
                resetDragState();
            }
            return;
        }
        
        try {
            // Get camera position and look vector
            Camera camera = mc.f_91063_.m_109153_();
            
            // Raycast to find which display we're looking at
            RaycastResult result = raycastDisplays(camera);
            if (result == null) {
                // A release off every display still ends that button's drag, with no event queued.
                if (event.getAction() != GLFW.GLFW_PRESS) {
                    if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) isLeftDragging = false;
                    else if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) isRightDragging = false;
                    if (!isLeftDragging && !isRightDragging) draggedDisplayId = null;
                }
                return;
            }
            
            // Only clicks landing on an existing display are cancelled and queued. Misses pass
            // through to normal game handling.
            DirectGPUDisplay display = DirectGPUManager.getDisplay(result.displayId);
            if (display == null) {
                // Display is gone, stop dragging it
                if (draggedDisplayId != null && draggedDisplayId == result.displayId) {
                    resetDragState();
                }
                return;
            }
            
            // Cancel the event so it isn't handled further
            event.setCanceled(true);
            
            // Handle button press (PRESS = mouse down, otherwise mouse up)
            int button = event.getButton();
            int action = event.getAction();
            
            // Every action other than a press is treated as a release.
            if (action == GLFW.GLFW_PRESS) {
                // Mouse down
                DisplayInputEvent inputEvent = new DisplayInputEvent();
                // Buttons other than 0 and 1 report as "mouse_click" with their own number, for
                // example middle 2 becomes button 3. Such a press sets draggedDisplayId but
                // neither drag flag, so it produces no drag events.
                inputEvent.type = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? "mouse_click_right" : "mouse_click";
                inputEvent.displayId = result.displayId;
                inputEvent.x = result.pixelX;
                inputEvent.y = result.pixelY;
                inputEvent.button = button + 1; // Convert to 1-based
                
                queueEvent(result.displayId, inputEvent);
                
                // Start dragging
                draggedDisplayId = result.displayId;
                // Pressing on another display while dragging moves the drag to that display.
                if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) isLeftDragging = true;
                else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) isRightDragging = true;
                
                lastDragX = result.pixelX;
                lastDragY = result.pixelY;
            } else {
                // Mouse up
                DisplayInputEvent inputEvent = new DisplayInputEvent();
                // The release goes to whichever display is under the cursor now, which can differ
                // from the dragged one.
                inputEvent.type = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? "mouse_up_right" : "mouse_up";
                inputEvent.displayId = result.displayId;
                inputEvent.x = result.pixelX;
                inputEvent.y = result.pixelY;
                inputEvent.button = button + 1;
                
                queueEvent(result.displayId, inputEvent);
                
                // Stop dragging
                if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) isLeftDragging = false;
                else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) isRightDragging = false;
                
                // The drag target is kept until both buttons are up.
                if (!isLeftDragging && !isRightDragging) {
                    draggedDisplayId = null;
                }
            }
        } catch (Exception e) {
            DirectGPUMod.error("Error in mouse click handler: " + e.getMessage());
            // Stop dragging on error
            resetDragState();
        }
    }
    
    /**
     * This is not an event subscriber and does nothing unless something calls it while a drag is
     * active.
     */
    public static void handleMouseMove() {
        // Only handle mouse move if we're dragging
        if (draggedDisplayId == null || (!isLeftDragging && !isRightDragging)) {
            return;
        }
        
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91074_ == null) return;
            
            // Don't handle events if GUI is open or the game is paused
            if (mc.f_91080_ != null || mc.m_91104_()) {
                // Stop dragging if GUI opened
                resetDragState();
                return;
            }
            
            // Throttle mouse move events
            long now = System.currentTimeMillis();
            if (now - lastMouseMoveTime < MOUSE_MOVE_THROTTLE_MS) {
                return;
            }
            lastMouseMoveTime = now;
            
            // Get the display being dragged
            DirectGPUDisplay display = DirectGPUManager.getDisplay(draggedDisplayId);
            if (display == null) {
                // Display was removed, stop dragging
                resetDragState();
                return;
            }
            
            // Use raycast to find mouse position on the dragged display
            Camera camera = mc.f_91063_.m_109153_();
            RaycastResult result = raycastDisplays(camera);
            
            if (result == null || result.displayId != draggedDisplayId) {
                // Mouse moved off the display or to a different display - keep dragging at last position
                // This allows dragging to continue even when mouse is outside bounds
                return;
            }
            
            // Only send event if position changed
            if (result.pixelX == lastDragX && result.pixelY == lastDragY) {
                return;
            }
            
            // Queue drag event with button state
            DisplayInputEvent inputEvent = new DisplayInputEvent();
            // With both buttons held, right wins and reports button 2.
            inputEvent.type = isRightDragging ? "mouse_drag_right" : "mouse_drag";
            inputEvent.displayId = result.displayId;
            inputEvent.x = result.pixelX;
            inputEvent.y = result.pixelY;
            inputEvent.button = isRightDragging ? 2 : 1;
            
            queueEvent(result.displayId, inputEvent);
            
            lastDragX = result.pixelX;
            lastDragY = result.pixelY;
            
        } catch (Exception e) {
            DirectGPUMod.error("Error in mouse move handler: " + e.getMessage());
            // Reset dragging state on error
            resetDragState();
        }
    }
    
    /**
     * Reset all drag tracking state
     */
    private static void resetDragState() {
        isLeftDragging = false;
        isRightDragging = false;
        draggedDisplayId = null;
        lastDragX = -1;
        lastDragY = -1;
    }
    
    /**
     * Queue an event for a display
     */
    public static void queueEvent(int displayId, DisplayInputEvent event) {
        try {
            // When full, the oldest event is dropped so the newest always lands.
            // ConcurrentLinkedQueue.size() walks the whole queue, which the 100 cap keeps short.
            Queue<DisplayInputEvent> queue = eventQueues.computeIfAbsent(displayId, k -> new ConcurrentLinkedQueue<>());
            
            // Limit queue size
            if (queue.size() >= MAX_QUEUE_SIZE) {
                queue.poll(); // Remove oldest event
            }
            
            queue.offer(event);
        } catch (Exception e) {
            DirectGPUMod.error("Failed to queue event: " + e.getMessage());
        }
    }
    
    /**
     * Get the next event for a display (returns null if no events)
     */
    public static DisplayInputEvent pollEvent(int displayId) {
        try {
            Queue<DisplayInputEvent> queue = eventQueues.get(displayId);
            // Null means both an unknown display and an empty queue.
            return queue != null ? queue.poll() : null;
        } catch (Exception e) {
            DirectGPUMod.error("Failed to poll event: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Check if a display has pending events
     */
    public static boolean hasEvents(int displayId) {
        try {
            Queue<DisplayInputEvent> queue = eventQueues.get(displayId);
            return queue != null && !queue.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Clear all events for a display
     */
    public static void clearEvents(int displayId) {
        try {
            // Keeps the map entry for later events. removeDisplayEvents drops the entry entirely.
            Queue<DisplayInputEvent> queue = eventQueues.get(displayId);
            if (queue != null) {
                queue.clear();
            }
            
            // Also clear drag state if this display was being dragged
            if (draggedDisplayId != null && draggedDisplayId == displayId) {
                resetDragState();
            }
        } catch (Exception e) {
            DirectGPUMod.error("Failed to clear events: " + e.getMessage());
        }
    }
    
    /**
     * Remove all event data for a display
     */
    public static void removeDisplayEvents(int displayId) {
        try {
            eventQueues.remove(displayId);
            
            // Clear drag state if this display was being dragged
            if (draggedDisplayId != null && draggedDisplayId == displayId) {
                resetDragState();
            }
        } catch (Exception e) {
            DirectGPUMod.error("Failed to remove display events: " + e.getMessage());
        }
    }
    
    /**
     * Raycast from camera to find DirectGPU displays
     */
    private static RaycastResult raycastDisplays(Camera camera) {
        try {
            Vec3 cameraPos = camera.m_90583_();
            Vector3f lookVecJoml = camera.m_253058_(); // This uses JOML vectors
            Vec3 lookVec = new Vec3(lookVecJoml.x(), lookVecJoml.y(), lookVecJoml.z());
            
            RaycastResult closest = null;
            double closestDist = Double.MAX_VALUE;
            
            // Check all displays
            for (DirectGPUDisplay display : DirectGPUManager.getAllDisplays()) {
                try {
                    RaycastResult result = raycastDisplay(display, cameraPos, lookVec);
                    if (result != null && result.distance < closestDist) {
                        closest = result;
                        closestDist = result.distance;
                    }
                } catch (Exception e) {
                    // Skip this display if raycast fails
                    continue;
                }
            }
            
            return closest;
        } catch (Exception e) {
            DirectGPUMod.error("Raycast failed: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Raycast against a single display
     */
    private static RaycastResult raycastDisplay(DirectGPUDisplay display, Vec3 cameraPos, Vec3 lookVec) {
        // Calculate display plane position and normal
        double centerX = display.x + (display.width - 1) / 2.0;
        // For a display of width 3 at x=10: 10 + (3-1)/2 = 11, then +0.5 below gives 11.5, the
        // middle of blocks 10 to 12. y is the bottom row in the same way.
        double centerY = display.y + (display.height - 1) / 2.0;
        double centerZ = display.z;
        
        // Displays facing east/west extend along Z instead of X. Up/down lie flat as the renderer
        // draws them: the plane is at y and the height runs along Z.
        if (display.facing.equals("east") || display.facing.equals("west")) {
            centerZ = display.z + (display.width - 1) / 2.0;
            centerX = display.x;
        } else if (display.facing.equals("up") || display.facing.equals("down")) {
            centerY = display.y;
            centerZ = display.z + (display.height - 1) / 2.0;
        }
        
        // Add 0.5 to move to block center
        centerX += 0.5;
        centerY += 0.5;
        centerZ += 0.5;
        
        // Get facing normal (JOML Vector3f)
        Vector3f normal = getFacingNormal(display.facing);
        
        // Plane point at the display center
        Vector3f planePoint = new Vector3f((float)centerX, (float)centerY, (float)centerZ);
        
        // Offset the plane slightly in the direction of the normal
        float offsetAmount = 0.502f;
        // 0.502 from the block centre puts the plane 0.002 beyond the block face, just in front of
        // it.
        planePoint.add(normal.x * offsetAmount, normal.y * offsetAmount, normal.z * offsetAmount);
        
        // Ray-plane intersection
        Vector3f rayOrigin = new Vector3f((float)cameraPos.f_82479_, (float)cameraPos.f_82480_, (float)cameraPos.f_82481_);
        Vector3f rayDir = new Vector3f((float)lookVec.f_82479_, (float)lookVec.f_82480_, (float)lookVec.f_82481_);
        
        float denom = normal.dot(rayDir);
        // Near-zero means the ray is almost parallel to the plane, and the division below would
        // blow up.
        if (Math.abs(denom) < 0.0001f) {
            return null; // Ray parallel to plane
        }
        
        Vector3f planeToRay = new Vector3f(planePoint).sub(rayOrigin);
        float t = planeToRay.dot(normal) / denom;
        
        // t scales rayDir and is stored as the distance used to pick the nearest display.
        if (t < 0) {
            return null; // Intersection behind camera
        }
        
        // Calculate intersection point
        Vector3f intersection = new Vector3f(rayOrigin).add(rayDir.x * t, rayDir.y * t, rayDir.z * t);
        
        // Convert intersection to local display coordinates (centered at display origin)
        Vector3f localPos = new Vector3f(intersection).sub(planePoint);
        
        // Project onto display's local axes
        Vector2f displayCoords = getLocalCoordinates(localPos, display.facing);
        
        // Check if we hit within display bounds (with bezel)
        float bezelInset = 0.12f;
        // Trims 0.12 blocks of bezel on each side. A width of 3 gives (3 - 0.24)/2 = 1.38.
        float halfWidth = (display.width - bezelInset * 2) / 2.0f;
        float halfHeight = (display.height - bezelInset * 2) / 2.0f;
        
        if (Math.abs(displayCoords.x) > halfWidth || Math.abs(displayCoords.y) > halfHeight) {
            return null; // Hit outside display bounds
        }
        
        // Convert to pixel coordinates
        int pixelX = (int)((displayCoords.x + halfWidth) / (halfWidth * 2) * display.getPixelWidth());
        int pixelY = (int)((halfHeight - displayCoords.y) / (halfHeight * 2) * display.getPixelHeight());
        
        // Clamp to pixel bounds
        pixelX = Math.max(0, Math.min(display.getPixelWidth() - 1, pixelX));
        pixelY = Math.max(0, Math.min(display.getPixelHeight() - 1, pixelY));
        
        RaycastResult result = new RaycastResult();
        result.displayId = display.id;
        result.pixelX = pixelX;
        result.pixelY = pixelY;
        result.distance = t;
        
        return result;
    }
    
    /**
     * Get the normal vector for a facing direction (JOML Vector3f)
     */
    private static Vector3f getFacingNormal(String facing) {
        // An unknown facing falls back to south. A null facing throws here, and raycastDisplays
        // then skips that display.
        switch (facing) {
            case "north": return new Vector3f(0, 0, -1);
            case "south": return new Vector3f(0, 0, 1);
            case "east": return new Vector3f(1, 0, 0);
            case "west": return new Vector3f(-1, 0, 0);
            case "up": return new Vector3f(0, 1, 0);
            case "down": return new Vector3f(0, -1, 0);
            default: return new Vector3f(0, 0, 1);
        }
    }
    
    /**
     * Convert a position relative to the display plane to display-local coordinates
     */
    private static Vector2f getLocalCoordinates(Vector3f localPos, String facing) {
        // Map local position (JOML Vector3f) to 2D display coordinates based on facing
        switch (facing) {
            // Each facing chooses which world axis and sign become display x and y. Flipping a
            // sign mirrors clicks on that axis.
            case "north": return new Vector2f(-localPos.x, localPos.y);
            case "south": return new Vector2f(localPos.x, localPos.y);
            case "east": return new Vector2f(localPos.z, localPos.y);
            case "west": return new Vector2f(-localPos.z, localPos.y);
            case "up": return new Vector2f(localPos.x, -localPos.z);
            case "down": return new Vector2f(localPos.x, localPos.z);
            default: return new Vector2f(localPos.x, localPos.y);
        }
    }
    
    /**
     * Result of a raycast test
     */
    private static class RaycastResult {
        int displayId;
        int pixelX;
        int pixelY;
        double distance;
    }
    
    /**
     * Input event data structure
     */
    public static class DisplayInputEvent {
        public String type;        // e.g. "mouse_click", "mouse_up", "mouse_drag" (+ "_right"), or a key event type
        public int displayId;
        public int x;              // Pixel X (for mouse events)
        public int y;              // Pixel Y (for mouse events)
        public int button;         // Mouse button (for click/drag)
        public String key;         // Key (for key events)
        public String character;   // Character (for char events)
    }
}
