package com.norvavel.directgpu;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DirectGPUCleanupManager {
    
    // Map from computer key (x,y,z) to set of display IDs owned by that computer
    private static final Map<String, Set<Integer>> computerToDisplay = new ConcurrentHashMap<>();

    /**
     * Register a display as owned by a computer
     */
    public static void registerDisplay(String computerKey, int displayId) {
        Set<Integer> displayIds = computerToDisplay.computeIfAbsent(computerKey, k -> ConcurrentHashMap.newKeySet());
        displayIds.add(displayId);
        DirectGPUMod.log("Registered display " + displayId + " for computer " + computerKey + " (Total: " + displayIds.size() + ")");
    }

    /**
     * Unregister and remove all displays owned by a computer
     */
    public static void unregisterDisplays(String computerKey) {
        Set<Integer> displayIds = computerToDisplay.remove(computerKey);
        if (displayIds != null) {
            DirectGPUMod.log("Unregistering " + displayIds.size() + " displays for computer " + computerKey);
            for (Integer displayId : displayIds) {
                DirectGPUManager.removeDisplay(displayId);
                DirectGPUMod.log("Unregistered and removed display " + displayId + " for computer " + computerKey);
            }
        }
    }

    public static String makeComputerKey(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    /**
     * Clear all displays for a computer (when it's deleted)
     */
    public static void clearAllForComputer(String computerKey) {
        unregisterDisplays(computerKey);
    }
}
