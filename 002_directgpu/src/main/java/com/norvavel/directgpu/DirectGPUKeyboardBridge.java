package com.norvavel.directgpu;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues keyboard events per display and also forwards them
 * to the DirectGPUInputHandler queue system.
 */
public class DirectGPUKeyboardBridge {
    
    /**
     * Separate from DirectGPUInputHandler's queues and not size-capped. Every key event is stored
     * in both places, so draining one leaves the other intact.
     */
    private static final Map<Integer, Queue<KeyEvent>> keyEventQueues = new ConcurrentHashMap<>();
    
    /**
     * Queue a keyboard event for a display.
     */
    public static void queueKeyEvent(int displayId, String type, String key, String character) {
        KeyEvent event = new KeyEvent();
        event.type = type;
        event.key = key;
        event.character = character;
        
        keyEventQueues.computeIfAbsent(displayId, k -> new ConcurrentLinkedQueue<>()).offer(event);
        
        // Also queue through the main DirectGPUInputHandler
        DirectGPUInputHandler.DisplayInputEvent inputEvent = new DirectGPUInputHandler.DisplayInputEvent();
        // x, y and button keep their default 0 for key events.
        inputEvent.type = type;
        inputEvent.displayId = displayId;
        inputEvent.key = key;
        inputEvent.character = character;
        
        DirectGPUInputHandler.queueEvent(displayId, inputEvent);
    }
    
    /**
     * Poll next keyboard event for a display.
     */
    public static KeyEvent pollKeyEvent(int displayId) {
        Queue<KeyEvent> queue = keyEventQueues.get(displayId);
        return queue != null ? queue.poll() : null;
    }
    
    /**
     * Check if display has queued keyboard events.
     */
    public static boolean hasKeyEvents(int displayId) {
        Queue<KeyEvent> queue = keyEventQueues.get(displayId);
        return queue != null && !queue.isEmpty();
    }
    
    /**
     * Clear all keyboard events for a display.
     */
    public static void clearKeyEvents(int displayId) {
        // Clears only this queue. The copies already passed to DirectGPUInputHandler stay there.
        Queue<KeyEvent> queue = keyEventQueues.get(displayId);
        if (queue != null) {
            queue.clear();
        }
    }
    
    /**
     * Keyboard event record.
     */
    public static class KeyEvent {
        public String type;
        public String key;      // Key name
        public String character;
    }
}
