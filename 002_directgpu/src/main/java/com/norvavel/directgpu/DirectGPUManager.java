/*
 * Keeps a process-wide registry of displays keyed by integer id. createDisplay checks the
 * display-count and total-pixel budgets before it assigns an id and stores the display.
 * removeDisplay drops a display and releases its texture and pending input. The counts, lists and
 * stats are read from the shared map, and most methods log errors rather than throw them. The map,
 * the id counter and the warning timestamp are static state shared by every caller.
 */
package com.norvavel.directgpu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DirectGPUManager {
    /**
     * Ids come from an increment-only counter, so a removed display's id is never handed out again
     * while the class stays loaded.
     */
    private static final ConcurrentHashMap<Integer, DirectGPUDisplay> displays = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(0);
    private static final int MAX_DISPLAYS = 50;
    private static final long MAX_TOTAL_PIXELS = 10_000_000;
    /**
     * Time in milliseconds of the last high-usage warning; it is read and written only inside the
     * synchronized createDisplay.
     */
    private static long lastResourceWarning = 0;

    /**
     * Synchronized so that two creates cannot both pass the limit checks and then both insert;
     * returns the new id, or -1 when a limit is hit or anything throws.
     */
    public static synchronized int createDisplay(int x, int y, int z, String facing, int width, int height, int resolutionMultiplier) {
        try {
            if (displays.size() >= MAX_DISPLAYS) {
                DirectGPUMod.error("Cannot create display: maximum of " + MAX_DISPLAYS + " displays reached");
                return -1;
            }
            
            // Check total pixel limit with actual resolution
            int pixelsPerBlockW = DirectGPUDisplay.PIXELS_PER_BLOCK_WIDTH * resolutionMultiplier;
            int pixelsPerBlockH = DirectGPUDisplay.PIXELS_PER_BLOCK_HEIGHT * resolutionMultiplier;
            long currentPixels = getTotalPixelCount();
            // Casting to long before multiplying keeps large block sizes times a high multiplier
            // from overflowing int arithmetic.
            long newPixels = (long)width * pixelsPerBlockW * height * pixelsPerBlockH;
            
            // The check is strict, so a request that lands exactly on MAX_TOTAL_PIXELS is still
            // accepted.
            if (currentPixels + newPixels > MAX_TOTAL_PIXELS) {
                DirectGPUMod.error("Cannot create display: would exceed maximum total pixels (" + MAX_TOTAL_PIXELS + "). " +
                                  "Current: " + currentPixels + ", New: " + newPixels);
                return -1;
            }
            
            // The id is taken only after both checks pass, so rejected requests do not use up ids.
            int id = nextId.getAndIncrement();
            DirectGPUDisplay display = new DirectGPUDisplay(id, x, y, z, facing, width, height, resolutionMultiplier);
            displays.put(id, display);
            DirectGPUMod.log("Created display " + id + " at (" + x + "," + y + "," + z + ") " + width + "x" + height + 
                           " facing " + facing + " [" + display.getPixelWidth() + "x" + display.getPixelHeight() + 
                           " pixels, " + resolutionMultiplier + "x multiplier]");
            
            long totalPixels = getTotalPixelCount();
            // 80% of 10,000,000 is 8,000,000 pixels, and past that the warning is throttled to at
            // most one every 30,000 ms.
            if (totalPixels > MAX_TOTAL_PIXELS * 0.8) {
                long now = System.currentTimeMillis();
                if (now - lastResourceWarning > 30000) {
                    DirectGPUMod.warn("High pixel usage: " + totalPixels + "/" + MAX_TOTAL_PIXELS + " (" + 
                                    (totalPixels * 100 / MAX_TOTAL_PIXELS) + "%)");
                    lastResourceWarning = now;
                }
            }
            
            return id;
        } catch (Exception e) {
            DirectGPUMod.error("Failed to create display: " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
    }
    
    /**
     * Same as the full overload with a resolution multiplier of 1.
     */
    public static int createDisplay(int x, int y, int z, String facing, int width, int height) {
        return createDisplay(x, y, z, facing, width, height, 1);
    }
    
    /**
     * Returns false for an unknown id or on an exception; a textureId of -1 means no texture is
     * held, so there is nothing to clean up.
     */
    public static boolean removeDisplay(int id) {
        try {
            DirectGPUDisplay display = displays.remove(id);
            if (display != null) {
                if (display.textureId != -1) {
                    DirectGPURenderer.queueTextureCleanup(display.textureId);
                }
                DirectGPUInputHandler.removeDisplayEvents(id);
                DirectGPUKeyboardBridge.clearKeyEvents(id);
                DirectGPUMod.log("Removed display " + id);
                return true;
            }
            return false;
        } catch (Exception e) {
            DirectGPUMod.error("Failed to remove display " + id + ": " + e.getMessage());
            return false;
        }
    }
    
    public static DirectGPUDisplay getDisplay(int id) {
        try {
            return displays.get(id);
        } catch (Exception e) {
            DirectGPUMod.error("Failed to get display " + id + ": " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Returns a copy, so callers can iterate or change it without affecting the registry.
     */
    public static List<DirectGPUDisplay> getAllDisplays() {
        try {
            return new ArrayList<>(displays.values());
        } catch (Exception e) {
            DirectGPUMod.error("Failed to get all displays: " + e.getMessage());
            return new ArrayList<>();
        }
    }
    
    public static List<Integer> listDisplays() {
        try {
            return new ArrayList<>(displays.keySet());
        } catch (Exception e) {
            DirectGPUMod.error("Failed to list displays: " + e.getMessage());
            return new ArrayList<>();
        }
    }
    
    public static int getDisplayCount() {
        return displays.size();
    }
    
    /**
     * Sums each display's pixel width times height in long; on an exception it returns 0.
     */
    public static long getTotalPixelCount() {
        try {
            long total = 0;
            for (DirectGPUDisplay display : displays.values()) {
                total += (long)display.getPixelWidth() * display.getPixelHeight();
            }
            return total;
        } catch (Exception e) {
            DirectGPUMod.error("Failed to count pixels: " + e.getMessage());
            return 0;
        }
    }
    
    public static void clearAll() {
        try {
            DirectGPUMod.log("Clearing all displays (" + displays.size() + " total)");
            // The ids are copied first so the loop does not iterate the key set while
            // removeDisplay changes it; each display goes through removeDisplay so its texture and
            // events are released.
            List<Integer> displayIds = new ArrayList<>(displays.keySet());
            for (Integer id : displayIds) {
                removeDisplay(id);
            }
            displays.clear();
            DirectGPUMod.log("All displays cleared");
        } catch (Exception e) {
            DirectGPUMod.error("Failed to clear all displays: " + e.getMessage());
        }
    }
    
    public static boolean displayExists(int id) {
        return displays.containsKey(id);
    }
    
    public static Map<String, Object> getResourceStats() {
        Map<String, Object> stats = new HashMap<>();
        stats.put("displays", getDisplayCount());
        stats.put("maxDisplays", MAX_DISPLAYS);
        stats.put("totalPixels", getTotalPixelCount());
        stats.put("maxTotalPixels", MAX_TOTAL_PIXELS);
        // The total is computed again here, so if displays change between the two calls,
        // totalPixels and the percentage can differ; 2,500,000 pixels gives 25.0.
        stats.put("pixelUsagePercent", getTotalPixelCount() * 100.0 / MAX_TOTAL_PIXELS);
        return stats;
    }
}
