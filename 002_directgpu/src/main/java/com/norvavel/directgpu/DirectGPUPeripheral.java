/*
 * Exposes a ComputerCraft peripheral that lets Lua create GPU displays and draw on them, decode
 * JPEG data, use a chunk dictionary, exchange input events and find nearby monitor arrays. A
 * typical Lua function checks its arguments, looks the display up through DirectGPUManager, then
 * delegates to DirectGPUDisplay, DirectGPUImageDecoder, DirectGPUDictionary,
 * DirectGPUInputHandler, DirectGPUKeyboardBridge or DirectGPURenderer, turning failures into
 * LuaException. Displays created here are registered under a key built from the peripheral's
 * position, and cleanup or clearAllDisplays releases them through DirectGPUCleanupManager by that
 * key. Monitor detection scans a cube of positions on the main thread, measures the array from its
 * closest block, and can feed the result straight into display creation.
 */
package com.norvavel.directgpu;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Peripheral for direct GPU control
 */
public class DirectGPUPeripheral implements IPeripheral {

    /**
     * Source of computerKey and of every position visited by the monitor scan in
     * autoDetectMonitor.
     */
    private final BlockPos pos;
    /**
     * Read by isMonitorBlock and detectMonitorSize to get block states.
     */
    private final Level world;
    /**
     * Computed once from the three coordinate values of pos; every display this peripheral creates
     * is registered under it, and cleanup and clearAllDisplays release displays by it.
     */
    private final String computerKey;

    public DirectGPUPeripheral(BlockPos pos, Level world) {
        this.pos = pos;
        this.world = world;
        this.computerKey = DirectGPUCleanupManager.makeComputerKey(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        DirectGPUMod.log("DirectGPU Peripheral created at " + pos);
    }

    @Nonnull
    @Override
    public String getType() {
        // Type name Lua scripts use to find this peripheral, for example through peripheral.find.
        return "directgpu";
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        // Identity comparison only, so a new instance for the same position never equals an older
        // one.
        return this == other;
    }

    @Override
    public void cleanup() {
        DirectGPUMod.log("Cleaning up DirectGPU peripheral at " + pos);
        // Frees every display registered under computerKey, the same call clearAllDisplays makes
        // from Lua.
        DirectGPUCleanupManager.clearAllForComputer(computerKey);
    }

    @LuaFunction
    public final int createDisplay(int x, int y, int z, String facing, int width, int height) throws LuaException {
        // Delegates with multiplier 1, so it gets the same validation and ownership registration
        // as createDisplayWithResolution.
        return createDisplayWithResolution(x, y, z, facing, width, height, 1);
    }

    @LuaFunction
    public final int createDisplayAt(int x, int y, int z, String facing, int width, int height) throws LuaException {
        // A second Lua name for exactly the same call as createDisplay.
        return createDisplayWithResolution(x, y, z, facing, width, height, 1);
    }

    @LuaFunction
    public final int createDisplayWithResolution(int x, int y, int z, String facing, int width, int height,
            int resolutionMultiplier) throws LuaException {
        try {
            // Width and height each accept 1 to 16 and the multiplier 1 to 4; any value outside
            // throws before the manager is touched.
            if (width <= 0 || width > 16) {
                throw new LuaException("Width must be between 1 and 16");
            }

            if (height <= 0 || height > 16) {
                throw new LuaException("Height must be between 1 and 16");
            }

            if (resolutionMultiplier < 1 || resolutionMultiplier > 4) {
                throw new LuaException("Resolution multiplier must be between 1 and 4");
            }

            // Facing is matched case-insensitively, so "North" passes, but the string reaches the
            // manager exactly as given, not lowercased.
            String[] validFacings = {"north", "south", "east", "west", "up", "down"};
            boolean validFacing = false;
            for (String f : validFacings) {
                if (f.equalsIgnoreCase(facing)) {
                    validFacing = true;
                    break;
                }
            }

            if (!validFacing) {
                throw new LuaException("Invalid facing. Must be: north, south, east, west, up, or down");
            }

            // The manager reports failure with -1 rather than an exception, so that value must be
            // caught before ownership is registered.
            int displayId = DirectGPUManager.createDisplay(x, y, z, facing, width, height, resolutionMultiplier);

            if (displayId == -1) {
                throw new LuaException("Failed to create display - check resource limits");
            }

            // Register ownership so it's cleaned up automatically
            DirectGPUCleanupManager.registerDisplay(computerKey, displayId);

            return displayId;
        } catch (LuaException e) {
            throw e;
        } catch (Exception e) {
            DirectGPUMod.error("createDisplay error: " + e.getMessage());
            throw new LuaException("Failed to create display: " + e.getMessage());
        }
    }

    @LuaFunction
    public final boolean removeDisplay(int displayId) throws LuaException {
        try {
            // Returns the manager's result unchanged; the log line is written only when it is
            // true.
            boolean result = DirectGPUManager.removeDisplay(displayId);
            if (result) {
                DirectGPUMod.log("Display " + displayId + " removed by Lua");
            }
            return result;
        } catch (Exception e) {
            throw new LuaException("Failed to remove display: " + e.getMessage());
        }
    }

    @LuaFunction
    public final List<Integer> listDisplays() {
        return DirectGPUManager.listDisplays();
    }

    @LuaFunction
    public final Map<String, Object> getDisplayInfo(int displayId) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        // Builds a new map on each call; pixelWidth and pixelHeight come from the display's
        // getters, alongside the stored width, height and multiplier.
        Map<String, Object> info = new HashMap<>();
        info.put("id", display.id);
        info.put("x", display.x);
        info.put("y", display.y);
        info.put("z", display.z);
        info.put("facing", display.facing);
        info.put("width", display.width);
        info.put("height", display.height);
        info.put("pixelWidth", display.getPixelWidth());
        info.put("pixelHeight", display.getPixelHeight());
        info.put("resolutionMultiplier", display.resolutionMultiplier);

        return info;
    }

    @LuaFunction
    public final void clearAllDisplays() {
        // Passes this peripheral's computerKey, so release goes through the same ownership record
        // that cleanup uses.
        DirectGPUCleanupManager.clearAllForComputer(computerKey);
    }

    @LuaFunction
    public final Map<String, Object> getResourceStats() {
        return DirectGPUManager.getResourceStats();
    }

    @LuaFunction
    public final void setPixel(int displayId, int x, int y, int r, int g, int b) throws LuaException {
        // The drawing wrappers below share one pattern: look up the display, throw a LuaException
        // naming the id if it is missing, then delegate; no coordinate or colour checks happen
        // here.
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        display.setPixel(x, y, r, g, b);
    }

    @LuaFunction
    public final int[] getPixel(int displayId, int x, int y) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        return display.getPixel(x, y);
    }

    @LuaFunction
    public final void clear(int displayId, int r, int g, int b) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        display.clear(r, g, b);
    }

    @LuaFunction
    public final void fillRect(int displayId, int x, int y, int w, int h, int r, int g, int b) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        display.fillRect(x, y, w, h, r, g, b);
    }

    @LuaFunction
    public final void drawLine(int displayId, int x1, int y1, int x2, int y2, int r, int g, int b) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        display.drawLine(x1, y1, x2, y2, r, g, b);
    }

    @LuaFunction
    public final void updateDisplay(int displayId) throws LuaException {
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

        if (display == null) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        // None of the drawing wrappers in this peripheral call markDirty themselves; this is the
        // only place here that does.
        display.markDirty();
    }

    @LuaFunction
    public final void loadImage(int displayId, Map<?, ?> imageData) throws LuaException {
        try {
            // The lookup sits inside the try, so its missing-display LuaException passes through
            // the rethrow branch below without a prefix.
            DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);

            if (display == null) {
                throw new LuaException("Display " + displayId + " does not exist");
            }

            display.loadImageFromDict(imageData);
        } catch (LuaException e) {
            throw e;
        } catch (Exception e) {
            DirectGPUMod.error("loadImage error: " + e.getMessage());
            throw new LuaException("Failed to load image: " + e.getMessage());
        }
    }

    @LuaFunction
    public final void loadJPEGRegion(int displayId, String jpegBinaryData, int x, int y, int w, int h)
            throws LuaException {

        // These checks sit outside the try, so their messages reach Lua without the "Failed to
        // load JPEG" prefix.
        DirectGPUDisplay display = DirectGPUManager.getDisplay(displayId);
        if (display == null) {
            throw new LuaException("Display not found");
        }

        if (w <= 0 || h <= 0) {
            throw new LuaException("Width and height must be positive");
        }

        // Region size is capped at the display's pixel size, but x and y are not checked;
        // blitFlatPixelsToDisplay skips any part that falls outside the display.
        if (w > display.getPixelWidth() || h > display.getPixelHeight()) {
            throw new LuaException("Width and height must not exceed the display size ("
                    + display.getPixelWidth() + "x" + display.getPixelHeight() + ")");
        }

        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so a string carrying binary
        // data turns back into the same byte values.
        try {
            // Convert binary string to byte array
            byte[] jpegData = jpegBinaryData.getBytes("ISO-8859-1");

            // Decode and scale JPEG
            Map<String, Object> result = DirectGPUImageDecoder.decodeAndScaleJPEG(jpegData, w, h);

            // Get decoded pixels
            byte[] scaledPixels = (byte[]) result.get("pixels");

            // Blit image to display at x, y
            blitFlatPixelsToDisplay(display, scaledPixels, w, h, x, y);

        } catch (Exception e) {
            // Every failure inside the try ends here with its message appended, including a
            // "pixels" entry that is not a byte array.
            throw new LuaException("Failed to load JPEG to region: " + e.getMessage());
        }
    }

    @LuaFunction
    public final Map<String, Object> decodeJPEG(byte[] jpegData) throws LuaException {
        try {
            // Pass-through to the decoder; errors are logged and rewrapped with a prefix, as in
            // decodeAndScaleJPEG.
            return DirectGPUImageDecoder.decodeJPEG(jpegData);
        } catch (Exception e) {
            DirectGPUMod.error("decodeJPEG error: " + e.getMessage());
            throw new LuaException("Failed to decode JPEG: " + e.getMessage());
        }
    }

    @LuaFunction
    public final Map<String, Object> decodeAndScaleJPEG(byte[] jpegData, int targetWidth, int targetHeight)
            throws LuaException {
        try {
            return DirectGPUImageDecoder.decodeAndScaleJPEG(jpegData, targetWidth, targetHeight);
        } catch (Exception e) {
            DirectGPUMod.error("decodeAndScaleJPEG error: " + e.getMessage());
            throw new LuaException("Failed to decode and scale JPEG: " + e.getMessage());
        }
    }

    @LuaFunction
    public final Map<String, Object> getJPEGDimensions(byte[] jpegData) throws LuaException {
        try {
            // Unlike the two decode functions, failures here are wrapped but not logged.
            return DirectGPUImageDecoder.getJPEGDimensions(jpegData);
        } catch (Exception e) {
            throw new LuaException("Failed to get JPEG dimensions: " + e.getMessage());
        }
    }

    @LuaFunction
    public final Map<String, Object> compressWithDict(byte[] data) throws LuaException {
        try {
            // The dictionary functions call static DirectGPUDictionary methods with no
            // computerKey, so its data is not tied to this peripheral.
            return DirectGPUDictionary.compressWithDict(data);
        } catch (Exception e) {
            throw new LuaException("Failed to compress with dictionary: " + e.getMessage());
        }
    }

    @LuaFunction
    public final byte[] decompressFromDict(long[] hashes) throws LuaException {
        try {
            return DirectGPUDictionary.decompressFromDict(hashes);
        } catch (Exception e) {
            throw new LuaException("Failed to decompress from dictionary: " + e.getMessage());
        }
    }

    @LuaFunction
    public final boolean hasChunk(long hash) {
        // Lets Lua test for a hash before calling getChunk, which throws rather than returning nil
        // when the chunk is absent.
        return DirectGPUDictionary.hasChunk(hash);
    }

    @LuaFunction
    public final byte[] getChunk(long hash) throws LuaException {
        byte[] chunk = DirectGPUDictionary.getChunk(hash);
        // A null from the dictionary becomes a LuaException naming the hash.
        if (chunk == null) {
            throw new LuaException("Chunk not found: " + hash);
        }
        return chunk;
    }

    @LuaFunction
    public final Map<String, Object> getDictionaryStats() {
        return DirectGPUDictionary.getStats();
    }

    @LuaFunction
    public final void clearDictionary() {
        // Takes no computerKey, unlike clearAllDisplays.
        DirectGPUDictionary.clear();
    }

    @LuaFunction
    public final boolean hasEvents(int displayId) throws LuaException {
        // Each event function checks displayExists first, so an unknown id throws instead of
        // reaching the input queues.
        if (!DirectGPUManager.displayExists(displayId)) {
            throw new LuaException("Display " + displayId + " does not exist");
        }
        return DirectGPUInputHandler.hasEvents(displayId);
    }

    @LuaFunction
    public final Map<String, Object> pollEvent(int displayId) throws LuaException {
        if (!DirectGPUManager.displayExists(displayId)) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        DirectGPUInputHandler.DisplayInputEvent event = DirectGPUInputHandler.pollEvent(displayId);
        if (event == null) {
            // An empty queue yields null, which Lua receives as nil, so a script can poll until
            // nil.
            return null;
        }

        // type, x, y and button are always present; key and character are added only when the
        // event carries them, so Lua sees nil for them otherwise.
        Map<String, Object> result = new HashMap<>();
        result.put("type", event.type);
        result.put("x", event.x);
        result.put("y", event.y);
        result.put("button", event.button);

        if (event.key != null) {
            result.put("key", event.key);
        }
        if (event.character != null) {
            result.put("character", event.character);
        }

        return result;
    }

    @LuaFunction
    public final void clearEvents(int displayId) throws LuaException {
        if (!DirectGPUManager.displayExists(displayId)) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        DirectGPUInputHandler.clearEvents(displayId);
    }

    @LuaFunction
    public final void sendKeyEvent(int displayId, String type, String key, String character) throws LuaException {
        if (!DirectGPUManager.displayExists(displayId)) {
            throw new LuaException("Display " + displayId + " does not exist");
        }

        // Key events are queued through DirectGPUKeyboardBridge rather than straight into
        // DirectGPUInputHandler.
        DirectGPUKeyboardBridge.queueKeyEvent(displayId, type, key, character);
    }

    @LuaFunction
    public final void setCalibrationMode(boolean enabled, double divisor, double subtract)
        throws LuaException {
        // Only divisor is range-checked: zero or a negative value is rejected, while subtract may
        // be any value.
        if (divisor <= 0) {
            throw new LuaException("Divisor must be greater than 0");
        }
        DirectGPURenderer.setCalibrationMode(enabled, divisor, subtract);
    }

    @LuaFunction
    public final Map<String, Object> getCalibrationValues() {
        // Reads three values from the renderer: the enabled flag stored as a number, the divisor
        // and the subtract amount; any first value above 0 reads as enabled.
        double[] values = DirectGPURenderer.getCalibrationValues();
        Map<String, Object> result = new HashMap<>();
        result.put("enabled", values[0] > 0);
        result.put("divisor", values[1]);
        result.put("subtract", values[2]);
        return result;
    }

    /**
     * mainThread = true makes ComputerCraft run this on the server's main thread, where the world
     * reads below take place.
     */
    @LuaFunction(mainThread = true)
    public final Map<String, Object> autoDetectMonitor() throws LuaException {
        try {
            DirectGPUMod.log("=== AUTO DETECT START ===");
            DirectGPUMod.log("Computer at: " + pos);

            BlockPos closestMonitor = null;
            double closestDist = Double.MAX_VALUE;
            // Visits 33 x 33 x 33 = 35937 positions, one per offset triple from -16 to 16 passed
            // to m_7918_; distance is Euclidean over the offsets, so (3, 4, 0) gives 5.0.
            for (int dx = -16; dx <= 16; dx++) {
                for (int dy = -16; dy <= 16; dy++) {
                    for (int dz = -16; dz <= 16; dz++) {
                        BlockPos checkPos = pos.m_7918_(dx, dy, dz);
                        if (isMonitorBlock(checkPos)) {
                            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                            // Strict less-than keeps the first monitor found at a given distance,
                            // in ascending dx, then dy, then dz order.
                            if (dist < closestDist) {
                                closestDist = dist;
                                closestMonitor = checkPos;
                                DirectGPUMod.log("Found monitor at: " + checkPos + " (distance: " + dist + ")");
                            }
                        }
                    }
                }
            }

            if (closestMonitor == null) {
                DirectGPUMod.log("No monitor found within 16 blocks");
                Map<String, Object> result = new HashMap<>();
                result.put("found", false);
                return result;
            }

            DirectGPUMod.log("Closest monitor: " + closestMonitor);
            // The closest block need not be a corner; detectMonitorSize walks from it to the
            // array's origin before measuring.
            MonitorInfo info = detectMonitorSize(closestMonitor);

            Map<String, Object> result = new HashMap<>();
            result.put("found", true);
            result.put("x", info.x);
            result.put("y", info.y);
            result.put("z", info.z);
            result.put("width", info.width);
            result.put("height", info.height);
            result.put("facing", info.facing);
            DirectGPUMod.log("=== AUTO DETECT END ===");
            return result;
        } catch (Exception e) {
            // Any exception is logged and reported as found=false, so a caller cannot tell a
            // failed scan from an area with no monitor.
            DirectGPUMod.error("Monitor detection failed: " + e.getMessage());
            e.printStackTrace();
            Map<String, Object> result = new HashMap<>();
            result.put("found", false);
            return result;
        }
    }

    @LuaFunction(mainThread = true)
    public final int autoDetectAndCreateDisplay() throws LuaException {
        return autoDetectAndCreateDisplayWithResolution(1);
    }

    @LuaFunction(mainThread = true)
    public final int autoDetectAndCreateDisplayWithResolution(int resolutionMultiplier) throws LuaException {
        try {
            // Called as a plain Java method, so it runs on whatever thread this function runs on,
            // which this function's own mainThread flag sets.
            Map<String, Object> monitorInfo = autoDetectMonitor();

            // autoDetectMonitor sets found on every return path, so this unboxing never sees null.
            if (!(Boolean) monitorInfo.get("found")) {
                throw new LuaException("No monitor found within 16 blocks");
            }

            // Values were stored as boxed Integers; reading through Number unboxes them.
            int x = ((Number) monitorInfo.get("x")).intValue();
            int y = ((Number) monitorInfo.get("y")).intValue();
            int z = ((Number) monitorInfo.get("z")).intValue();
            int width = ((Number) monitorInfo.get("width")).intValue();
            int height = ((Number) monitorInfo.get("height")).intValue();
            String facing = (String) monitorInfo.get("facing");

            DirectGPUMod.log("Auto-creating display with " + resolutionMultiplier + "x resolution multiplier");
            // Going through createDisplayWithResolution applies the same range checks, so a
            // detected width of 0 or a multiplier outside 1 to 4 still throws, and the display is
            // registered to computerKey.
            return createDisplayWithResolution(x, y, z, facing, width, height, resolutionMultiplier);

        } catch (LuaException e) {
            throw e;
        } catch (Exception e) {
            DirectGPUMod.error("Auto-detect and create failed: " + e.getMessage());
            throw new LuaException("Failed to auto-detect and create display: " + e.getMessage());
        }
    }

    private void blitFlatPixelsToDisplay(DirectGPUDisplay display, byte[] srcPixels, int srcW, int srcH, int destX,
            int destY) {
        // Source and destination are flat RGB, three bytes per pixel in row-major order; writes go
        // into the array returned by getPixels.
        byte[] displayPixels = display.getPixels();

        for (int y = 0; y < srcH; y++) {
            int dstY = destY + y;
            // Rows and columns outside the display are skipped, not wrapped, so a negative destX
            // or destY clips the left or top of the source.
            if (dstY < 0 || dstY >= display.getPixelHeight())
                continue;

            for (int x = 0; x < srcW; x++) {
                int dstX = destX + x;
                if (dstX < 0 || dstX >= display.getPixelWidth())
                    continue;

                // Example: srcW 4, destX 10, destY 2 and a display 32 pixels wide; source pixel
                // (1, 0) has srcIndex (0*4+1)*3 = 3 and lands at (2*32+11)*3 = 225.
                int srcIndex = (y * srcW + x) * 3;
                int dstIndex = (dstY * display.getPixelWidth() + dstX) * 3;

                // A source array shorter than srcW*srcH*3 leaves the rest of the region unchanged
                // instead of throwing.
                if (srcIndex + 2 < srcPixels.length && dstIndex + 2 < displayPixels.length) {
                    displayPixels[dstIndex] = srcPixels[srcIndex]; // R
                    displayPixels[dstIndex + 1] = srcPixels[srcIndex + 1]; // G
                    displayPixels[dstIndex + 2] = srcPixels[srcIndex + 2]; // B
                }
            }
        }
    }

    private boolean isMonitorBlock(BlockPos pos) {
        try {
            BlockState state = world.m_8055_(pos);
            // Matches on registry key text: it must contain "monitor" and either "computercraft"
            // or "cc:", so "computercraft:monitor_advanced" qualifies.
            String name = ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString();
            return name.contains("monitor") && (name.contains("computercraft") || name.contains("cc:"));
        } catch (Exception e) {
            return false;
        }
    }

    private MonitorInfo detectMonitorSize(BlockPos start) {
        DirectGPUMod.log("=== MONITOR SIZE DETECTION ===");
        DirectGPUMod.log("Starting from: " + start);

        // NORTH is the fallback when the block lacks the property or reading it throws; the empty
        // catch keeps that fallback.
        Direction facing = Direction.NORTH;
        try {
            BlockState state = world.m_8055_(start);
            if (state.m_61138_(BlockStateProperties.f_61374_)) {
                facing = state.m_61143_(BlockStateProperties.f_61374_);
            }
        } catch (Exception e) {
        }

        DirectGPUMod.log("Monitor facing: " + facing.m_122433_());

        BlockPos pos = start;

        // Steps through m_7495_ while that neighbour is still a monitor, so pos ends on the last
        // monitor block in that direction.
        while (isMonitorBlock(pos.m_7495_())) {
            pos = pos.m_7495_();
        }
        DirectGPUMod.log("Bottom: " + pos);

        // A second walk for each horizontal facing with its own neighbour method; for any facing
        // without a case, pos stays where the first walk left it.
        switch (facing) {
            case NORTH:
                while (isMonitorBlock(pos.m_122029_())) {
                    pos = pos.m_122029_();
                }
                break;
            case SOUTH:
                while (isMonitorBlock(pos.m_122024_())) {
                    pos = pos.m_122024_();
                }
                break;
            case EAST:
                while (isMonitorBlock(pos.m_122019_())) {
                    pos = pos.m_122019_();
                }
                break;
            case WEST:
                while (isMonitorBlock(pos.m_122012_())) {
                    pos = pos.m_122012_();
                }
                break;
        }

        BlockPos origin = pos;
        DirectGPUMod.log("Origin (bottom-left): " + origin);

        // Width and height are counted from origin; the starting block and every step of both
        // walks were monitors, so origin itself is normally a monitor.
        int width = 0, height = 0;
        BlockPos testPos = origin;

        switch (facing) {
            case NORTH:
                // Width counts with a per-facing neighbour method, stopping at 8 or the first
                // non-monitor; for a facing with no case here width stays 0, and
                // createDisplayWithResolution later rejects it.
                while (width < 8 && isMonitorBlock(testPos)) {
                    width++;
                    testPos = testPos.m_122024_();
                }
                break;
            case SOUTH:
                while (width < 8 && isMonitorBlock(testPos)) {
                    width++;
                    testPos = testPos.m_122029_();
                }
                break;
            case EAST:
                while (width < 8 && isMonitorBlock(testPos)) {
                    width++;
                    testPos = testPos.m_122012_();
                }
                break;
            case WEST:
                while (width < 8 && isMonitorBlock(testPos)) {
                    width++;
                    testPos = testPos.m_122019_();
                }
                break;
        }

        testPos = origin;
        // Height counts through m_7494_, stopping at 6 or the first non-monitor.
        while (height < 6 && isMonitorBlock(testPos)) {
            height++;
            testPos = testPos.m_7494_();
        }

        DirectGPUMod.log("Detected size: " + width + "x" + height);

        // validatedBlocks only feeds the count in the log line below.
        Set<BlockPos> validatedBlocks = new HashSet<>();
        boolean allValid = true;

        // Checks each cell of the width by height rectangle using m_7918_ with arguments chosen by
        // facing, stopping at the first missing block; a gap only logs warnings and the measured
        // size is still returned.
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                BlockPos checkPos;
                switch (facing) {
                    case NORTH:
                        checkPos = origin.m_7918_(-w, h, 0);
                        break;
                    case SOUTH:
                        checkPos = origin.m_7918_(w, h, 0);
                        break;
                    case EAST:
                        checkPos = origin.m_7918_(0, h, -w);
                        break;
                    case WEST:
                        checkPos = origin.m_7918_(0, h, w);
                        break;
                    default:
                        checkPos = origin.m_7918_(w, h, 0);
                        break;
                }

                if (!isMonitorBlock(checkPos)) {
                    DirectGPUMod.warn("Missing monitor block at: " + checkPos);
                    allValid = false;
                    break;
                }
                validatedBlocks.add(checkPos);
            }
            if (!allValid)
                break;
        }

        if (!allValid) {
            DirectGPUMod.warn("Monitor array is not a complete rectangle!");
        }

        DirectGPUMod.log("Validated " + validatedBlocks.size() + " monitor blocks");

        int cx = origin.m_123341_(), cy = origin.m_123342_(), cz = origin.m_123343_();

        String flippedFacing;
        // For the four horizontal cases the returned facing names the opposite of the block's
        // property; any other facing is passed through as lowercased m_122433_ text.
        switch (facing) {
            case NORTH:
                flippedFacing = "south";
                break;
            case SOUTH:
                flippedFacing = "north";
                break;
            case EAST:
                flippedFacing = "west";
                break;
            case WEST:
                flippedFacing = "east";
                break;
            default:
                flippedFacing = facing.m_122433_().toLowerCase();
        }

        DirectGPUMod.log("Final - Size: " + width + "x" + height +
                " | Origin: (" + cx + "," + cy + "," + cz + ")" +
                " | Detected Facing: " + facing.m_122433_() +
                " | Flipped to: " + flippedFacing);
        DirectGPUMod.log("=== DETECTION COMPLETE ===");

        return new MonitorInfo(cx, cy, cz, width, height, flippedFacing);
    }

    /**
     * Holds one detection result; facing carries the flipped string from detectMonitorSize, not
     * the block's own property.
     */
    private static class MonitorInfo {
        final int x, y, z, width, height;
        final String facing;

        MonitorInfo(int x, int y, int z, int w, int h, String f) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.width = w;
            this.height = h;
            this.facing = f;
        }
    }
}
