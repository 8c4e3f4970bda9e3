/*
 * Calls the GPU peripheral's Lua-facing methods directly, as a computer would, in a Host world
 * that has one GPU block. The tests cover registration and peripheral lookup, display creation and
 * its limits, drawing, image loading and JPEG decoding. They also cover a chunk dictionary that
 * stores data by hash, event queues, calibration values, monitor detection and the removal of
 * displays when a GPU goes away. Displays are kept in DirectGPUManager, and listDisplays also
 * shows displays created by other GPUs.
 */
package com.norvavel.directgpu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.Capabilities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DirectGPUPeripheralTest {
    private final Host host = new Host();
    private final DirectGPUPeripheral gpu = host.computer;

    /**
     * Every display made through this helper sits at block (10, 64, 3) facing south; only its size
     * varies.
     */
    private int display(int width, int height) throws LuaException {
        return gpu.createDisplay(10, 64, 3, "south", width, height);
    }

    @Test
    void loadRegistersBlockItemEntityTabAndTheProvider() {
        assertSame(DirectGPURegistry.GPU_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("directgpu", "gpu_block")));
        assertSame(DirectGPURegistry.GPU_BLOCK_ITEM.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("directgpu", "gpu_block")));
        assertSame(DirectGPURegistry.GPU_BLOCK_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("directgpu", "gpu_block_entity")));
        assertEquals("directgpu:directgpu_tab", DirectGPUCreativeTabs.DIRECTGPU_TAB.getId().toString());
        assertEquals("DirectGPU", DirectGPUCreativeTabs.DIRECTGPU_TAB.get().getDisplayName().getString());
        assertSame(DirectGPURegistry.GPU_BLOCK_ITEM.get(), DirectGPUCreativeTabs.DIRECTGPU_TAB.get().getIconItem().getItem());
        assertSame(DirectGPURegistry.GPU_BLOCK_ITEM.get(), DirectGPUCreativeTabs.DIRECTGPU_TAB.get().getDisplayItems().get(0).getItem());
        // Exactly one peripheral provider of this mod's type is registered.
        assertEquals(1, ForgeComputerCraftAPI.getPeripheralProviders().stream().filter(DirectGPUPeripheralProvider.class::isInstance).count());
    }

    @Test
    void blockEntityAndProviderHandOutTheGpuPeripheral() {
        DirectGPUBlockEntity blockEntity = (DirectGPUBlockEntity) host.level.m_7702_(host.gpuPos);
        IPeripheral fromCapability = blockEntity.getCapability(Capabilities.CAPABILITY_PERIPHERAL, Direction.UP).resolve().orElseThrow();
        // The capability, the block entity's own peripheral and the Host's computer are one
        // object.
        assertSame(blockEntity.getPeripheral(), fromCapability);
        assertSame(fromCapability, gpu);
        assertEquals("directgpu", gpu.getType());

        var provider = new DirectGPUPeripheralProvider();
        var first = provider.getPeripheral(host.level, host.gpuPos, Direction.NORTH);
        assertInstanceOf(DirectGPUPeripheral.class, first.resolve().orElseThrow());
        // The provider returns the same cached optional for another side of the same block, and an
        // empty one for the position above, where there is no GPU.
        assertSame(first, provider.getPeripheral(host.level, host.gpuPos, Direction.EAST));
        assertFalse(provider.getPeripheral(host.level, host.gpuPos.m_7494_(), Direction.NORTH).isPresent());
        first.invalidate();
        // After the cached optional is invalidated, a new lookup still finds a peripheral.
        var second = provider.getPeripheral(host.level, host.gpuPos, Direction.NORTH);
        assertTrue(second.isPresent());

        // A GPU at the same spot in another world gets its own peripheral.
        Level otherWorld = new Level(false);
        otherWorld.setBlock(host.gpuPos, DirectGPURegistry.GPU_BLOCK.get().defaultBlockState());
        // The cache is keyed by world as well as position.
        assertNotSame(second.resolve().orElseThrow(), provider.getPeripheral(otherWorld, host.gpuPos, Direction.NORTH).resolve().orElseThrow());
        // Breaking the block invalidates its cached peripheral, so a new block gets a new one.
        host.level.setBlock(host.gpuPos, Block.AIR.defaultBlockState());
        // Replacing the GPU with air invalidates the optional the test holds.
        assertFalse(second.isPresent());
        host.level.setBlock(host.gpuPos, DirectGPURegistry.GPU_BLOCK.get().defaultBlockState());
        // A GPU placed again at the spot gets a new optional.
        assertNotSame(second, provider.getPeripheral(host.level, host.gpuPos, Direction.NORTH));
    }

    @Test
    void displaysAreCreatedDescribedListedAndRemoved() throws LuaException {
        int a = display(3, 2);
        // Facing is read without regard to case: "EAST" is stored as "east".
        int b = gpu.createDisplayAt(1, 2, 3, "EAST", 1, 1);
        // Multiplier 2 on a display of 2 by 1 blocks: 328 by 81 pixels doubled gives the 656 by
        // 162 checked below.
        int c = gpu.createDisplayWithResolution(4, 5, 6, "up", 2, 1, 2);
        assertEquals(List.of(a, b, c), gpu.listDisplays().stream().sorted().toList());

        Map<String, Object> info = gpu.getDisplayInfo(c);
        assertEquals(List.of(4, 5, 6, "up", 2, 1, 656, 162, 2), List.of(info.get("x"), info.get("y"), info.get("z"), info.get("facing"),
                info.get("width"), info.get("height"), info.get("pixelWidth"), info.get("pixelHeight"), info.get("resolutionMultiplier")));
        assertEquals("east", gpu.getDisplayInfo(b).get("facing"));
        assertEquals(3, gpu.getResourceStats().get("displays"));
        // Total pixels as a long: 492 * 162 for the 3x2, 164 * 81 for the 1x1 and 656 * 162 for
        // the 2x1 at multiplier 2.
        assertEquals(492L * 162 + 164 * 81 + 656 * 162, gpu.getResourceStats().get("totalPixels"));

        assertTrue(gpu.removeDisplay(b));
        // Removing the same display twice returns false the second time.
        assertFalse(gpu.removeDisplay(b));
        assertEquals("Display " + b + " does not exist", assertThrows(LuaException.class, () -> gpu.getDisplayInfo(b)).getMessage());
        gpu.clearAllDisplays();
        assertTrue(gpu.listDisplays().isEmpty());
    }

    @Test
    void createDisplayRejectsBadSizesMultipliersAndFacings() {
        Map<String, Runnable> cases = Map.of(
                "Width must be between 1 and 16", () -> attempt(0, 1, 1, "north"),
                "Height must be between 1 and 16", () -> attempt(1, 17, 1, "north"),
                "Resolution multiplier must be between 1 and 4", () -> attempt(1, 1, 5, "north"),
                "Invalid facing. Must be: north, south, east, west, up, or down", () -> attempt(1, 1, 1, "sideways"));
        // The LuaException's message is read from the cause that attempt wrapped it in.
        cases.forEach((message, call) -> assertEquals(message, assertThrows(IllegalStateException.class, call::run).getCause().getMessage()));
        // No failed call leaves a display behind.
        assertTrue(gpu.listDisplays().isEmpty());
    }

    /**
     * Wraps the checked LuaException so that each case can be a Runnable in the map.
     */
    private void attempt(int width, int height, int multiplier, String facing) {
        try {
            gpu.createDisplayWithResolution(0, 0, 0, facing, width, height, multiplier);
        } catch (LuaException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void displayCountAndTotalPixelsAreLimited() throws LuaException {
        display(16, 16);
        display(16, 16);
        // The third 16 by 16 display is refused while only two exist, so the 50-display cap is not
        // what stops it; each display is 2624 by 1296 pixels.
        assertEquals("Failed to create display - check resource limits", assertThrows(LuaException.class, () -> display(16, 16)).getMessage());
        gpu.clearAllDisplays();
        for (int i = 0; i < 50; i++) {
            display(1, 1);
        }
        // At most 50 displays: the 51st 1 by 1 display is refused, and the count stays 50.
        assertThrows(LuaException.class, () -> display(1, 1));
        assertEquals(50, gpu.getResourceStats().get("displays"));
    }

    @Test
    void drawingChangesThePixels() throws LuaException {
        int id = display(1, 1);
        gpu.clear(id, 10, 20, 30);
        // (163, 80) is the last pixel of a 1 by 1 display, which is 164 by 81.
        gpu.setPixel(id, 163, 80, 255, 0, 128);
        // The 7 by 7 rect from (-5, -5) covers x and y -5..1, so it is clipped to 0..1 and pixel
        // (2, 0) keeps the clear colour.
        gpu.fillRect(id, -5, -5, 7, 7, 1, 2, 3);
        // The diagonal from (10, 40) to (13, 43) passes through (12, 42) but not (12, 41).
        gpu.drawLine(id, 10, 40, 13, 43, 9, 9, 9);
        assertArrayEquals(new int[]{255, 0, 128}, gpu.getPixel(id, 163, 80));
        assertArrayEquals(new int[]{1, 2, 3}, gpu.getPixel(id, 1, 0));
        assertArrayEquals(new int[]{10, 20, 30}, gpu.getPixel(id, 2, 0));
        assertArrayEquals(new int[]{9, 9, 9}, gpu.getPixel(id, 12, 42));
        assertArrayEquals(new int[]{10, 20, 30}, gpu.getPixel(id, 12, 41));
        // Reading outside the display gives black instead of an error.
        assertArrayEquals(new int[]{0, 0, 0}, gpu.getPixel(id, 500, 0));
        DirectGPUManager.getDisplay(id).markClean();
        // updateDisplay marks a clean display dirty again.
        gpu.updateDisplay(id);
        assertTrue(DirectGPUManager.getDisplay(id).isDirty());
        // Drawing on an id that does not exist throws.
        assertThrows(LuaException.class, () -> gpu.setPixel(99, 0, 0, 1, 1, 1));
    }

    @Test
    void imagesLoadFromMapNestedAndFlatTables() throws LuaException {
        int id = display(1, 1);
        // Lua tables arrive as maps keyed by doubles; in this first row one pixel is a table and
        // the other is a list.
        Map<Object, Object> rows = Map.of(1.0, Map.of(1.0, Map.of(1.0, 200.0, 2.0, 100.0, 3.0, 50.0), 2.0, List.of(1, 2, 3)));
        gpu.loadImage(id, Map.of("width", 2, "height", 1, "pixels", rows));
        assertArrayEquals(new int[]{200, 100, 50}, gpu.getPixel(id, 0, 0));
        // Stretched over 164 columns, the second of two source pixels starts at column 82.
        assertArrayEquals(new int[]{1, 2, 3}, gpu.getPixel(id, 82, 0));
        // A small image is stretched: each source pixel fills the whole block it covers.
        assertArrayEquals(new int[]{200, 100, 50}, gpu.getPixel(id, 81, 80));
        assertArrayEquals(new int[]{1, 2, 3}, gpu.getPixel(id, 163, 80));

        // 82x81 is half the display's width: centred, from x 41.
        List<Object> nested = new ArrayList<>();
        for (int y = 0; y < 81; y++) {
            List<Object> row = new ArrayList<>();
            for (int x = 0; x < 82; x++) {
                row.add(List.of(x, y, 7));
            }
            nested.add(row);
        }
        gpu.loadImage(id, Map.of("width", 82, "height", 81, "pixels", nested));
        // Column 40 lies left of the centred image and stays black.
        assertArrayEquals(new int[]{0, 0, 0}, gpu.getPixel(id, 40, 5));
        // (44, 5) is source pixel (44 - 41, 5) = (3, 5).
        assertArrayEquals(new int[]{3, 5, 7}, gpu.getPixel(id, 44, 5));
        // 2x2 rows as a list and as a table, scaled up to 81x81 from x 41.
        gpu.loadImage(id, Map.of("width", 2, "height", 2, "pixels", List.of(List.of(List.of(1, 1, 1), List.of(2, 2, 2)),
                Map.of(1.0, List.of(3, 3, 3), 2, List.of(4, 4, 4)))));
        // Scaled to 81 by 81 from x 41, each source pixel covers about 40.5 px: (80, 39) is top
        // left, (121, 39) top right and (121, 80) bottom right, whose row is a map with mixed key
        // types.
        assertArrayEquals(new int[]{1, 1, 1}, gpu.getPixel(id, 80, 39));
        assertArrayEquals(new int[]{2, 2, 2}, gpu.getPixel(id, 121, 39));
        assertArrayEquals(new int[]{4, 4, 4}, gpu.getPixel(id, 121, 80));

        // A flat list of three numbers is one pixel; the 1 by 1 image fills the 81 by 81 square
        // from x 41, so column 0 stays black.
        gpu.loadImage(id, Map.of("width", 1, "height", 1, "pixels", List.of(9, 8, 7)));
        assertArrayEquals(new int[]{0, 0, 0}, gpu.getPixel(id, 0, 0));
        assertArrayEquals(new int[]{9, 8, 7}, gpu.getPixel(id, 41, 0));
        assertArrayEquals(new int[]{9, 8, 7}, gpu.getPixel(id, 121, 80));
        // A flat list needs width * height * 3 numbers: 2 * 1 * 3 = 6.
        assertEquals("Failed to load image: Flat pixel array too small: expected at least 6, got 3",
                assertThrows(LuaException.class, () -> gpu.loadImage(id, Map.of("width", 2, "height", 1, "pixels", List.of(1, 2, 3)))).getMessage());
    }

    @Test
    void jpegsDecodeScaleAndBlitIntoARegion() throws Exception {
        // A 32 by 16 image whose left half is red and whose right half is blue, written as a JPEG.
        BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 16, 16);
        g.setColor(Color.BLUE);
        g.fillRect(16, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] data = jpeg.toByteArray();

        assertEquals(Map.of("width", 32, "height", 16), gpu.getJPEGDimensions(data));
        byte[] decoded = (byte[]) gpu.decodeJPEG(data).get("pixels");
        assertEquals(32 * 16 * 3, decoded.length);
        // Decoded pixels are row-major RGB, 3 bytes each: (4, 8) is strongly red and (28, 8)
        // strongly blue; JPEG is lossy, so only thresholds are checked.
        assertTrue((decoded[(8 * 32 + 4) * 3] & 0xFF) > 200 && (decoded[(8 * 32 + 28) * 3 + 2] & 0xFF) > 200);
        // Scaling to 4 by 2 gives 4 * 2 * 3 = 24 bytes and still reports the source size.
        Map<String, Object> scaled = gpu.decodeAndScaleJPEG(data, 4, 2);
        assertEquals(List.of(4, 2, 32, 16, 24), List.of(scaled.get("width"), scaled.get("height"), scaled.get("originalWidth"),
                scaled.get("originalHeight"), ((byte[]) scaled.get("pixels")).length));

        int id = display(1, 1);
        // The JPEG bytes travel as a string with one char per byte (ISO-8859-1) and are drawn into
        // the 40 by 20 region at (100, 10).
        gpu.loadJPEGRegion(id, new String(data, StandardCharsets.ISO_8859_1), 100, 10, 40, 20);
        // The left half is red at x 105, the right half blue at x 135, and x 99, outside the
        // region, stays black.
        assertTrue(gpu.getPixel(id, 105, 20)[0] > 200);
        assertTrue(gpu.getPixel(id, 135, 20)[2] > 200);
        assertArrayEquals(new int[]{0, 0, 0}, gpu.getPixel(id, 99, 20));
        // A 165-wide region on a 164-wide display, given data that is not a JPEG, throws; so does
        // decoding three arbitrary bytes.
        assertThrows(LuaException.class, () -> gpu.loadJPEGRegion(id, "x", 0, 0, 165, 1));
        assertThrows(LuaException.class, () -> gpu.decodeJPEG(new byte[]{1, 2, 3}));
    }

    @Test
    void dictionaryStoresChunksAndRebuildsData() throws LuaException {
        gpu.clearDictionary();
        // Two full 8192-byte chunks plus a 100-byte tail make three chunks.
        byte[] data = new byte[8192 * 2 + 100];
        for (int i = 0; i < data.length; i++) {
            // The first 251 bytes of chunk 0 are 1 and the rest follow i % 7, so no two chunks
            // match and all three are new.
            data[i] = (byte) (i % 8192 == i % 251 ? 1 : i % 7);
        }
        Map<String, Object> first = gpu.compressWithDict(data);
        long[] hashes = (long[]) first.get("hashes");
        assertEquals(List.of(3, 3, 0), List.of(first.get("totalChunks"), first.get("newChunks"), first.get("cachedChunks")));
        // Compressing the same data again finds all three chunks cached.
        assertEquals(3, gpu.compressWithDict(data).get("cachedChunks"));
        assertArrayEquals(data, gpu.decompressFromDict(hashes));
        assertTrue(gpu.hasChunk(hashes[2]));
        // The last chunk keeps its short length of 100.
        assertEquals(100, gpu.getChunk(hashes[2]).length);
        assertEquals(3, gpu.getDictionaryStats().get("dictionarySize"));
        // totalBytes counts every stored chunk byte and equals the data length.
        assertEquals((long) data.length, gpu.getDictionaryStats().get("totalBytes"));
        gpu.clearDictionary();
        assertFalse(gpu.hasChunk(hashes[0]));
        assertEquals("Chunk not found: " + hashes[0], assertThrows(LuaException.class, () -> gpu.getChunk(hashes[0])).getMessage());
        // After clearDictionary the hashes no longer rebuild the data.
        assertThrows(LuaException.class, () -> gpu.decompressFromDict(hashes));

        // A full dictionary drops its least recently used chunks, never those of the frame in hand,
        // even one the frame found cached.
        byte[] frame = new byte[8192 * 200];
        // Two hundred chunks that differ in their first byte; chunk 0 equals the single chunk
        // stored first.
        for (int i = 0; i < 200; i++) {
            frame[i * 8192] = (byte) i;
            frame[i * 8192 + 1] = (byte) 7;
        }
        gpu.compressWithDict(Arrays.copyOf(frame, 8192));
        // 9999 distinct three-byte inputs, one chunk each, fill the dictionary to 10000 entries,
        // with chunk 0 the oldest.
        for (int i = 1; i < 10000; i++) {
            gpu.compressWithDict(new byte[]{(byte) i, (byte) (i >> 8), 1});
        }
        Map<String, Object> full = gpu.compressWithDict(frame);
        // The frame finds its first chunk cached and adds 199 new ones.
        assertEquals(List.of(199, 1), List.of(full.get("newChunks"), full.get("cachedChunks")));
        assertArrayEquals(frame, gpu.decompressFromDict((long[]) full.get("hashes")));
        // The dictionary holds at 10000 entries, so 199 older chunks were dropped to make room.
        assertEquals(10000, gpu.getDictionaryStats().get("dictionarySize"));
    }

    @Test
    void keyEventsQueueUpToAHundredPerDisplay() throws LuaException {
        int id = display(1, 1);
        assertFalse(gpu.hasEvents(id));
        assertNull(gpu.pollEvent(id));
        // 105 key events on a queue that keeps 100: the first five are dropped, so the head of the
        // queue is k5.
        for (int i = 0; i < 105; i++) {
            gpu.sendKeyEvent(id, "key", "k" + i, "c");
        }
        assertTrue(gpu.hasEvents(id));
        // Key events carry zero coordinates and button 0.
        assertEquals(Map.of("type", "key", "x", 0, "y", 0, "button", 0, "key", "k5", "character", "c"), gpu.pollEvent(id));
        gpu.clearEvents(id);
        assertFalse(gpu.hasEvents(id));
        // Sending to a display that does not exist throws.
        assertThrows(LuaException.class, () -> gpu.sendKeyEvent(42, "key", "a", "a"));
    }

    @Test
    void calibrationNeedsAPositiveDivisor() throws LuaException {
        // A divisor of 0 is rejected with this message.
        assertEquals("Divisor must be greater than 0", assertThrows(LuaException.class, () -> gpu.setCalibrationMode(true, 0, 1)).getMessage());
        gpu.setCalibrationMode(true, 2.5, 0.25);
        assertEquals(Map.of("enabled", true, "divisor", 2.5, "subtract", 0.25), gpu.getCalibrationValues());
        // Disabling still accepts new values; only the flag is checked afterwards.
        gpu.setCalibrationMode(false, 3.0, 0.33);
        assertEquals(false, gpu.getCalibrationValues().get("enabled"));
    }

    @Test
    void monitorsAreFoundMeasuredAndCoveredForEachFacing() throws LuaException {
        // With no monitor block within 16 blocks, detection reports found false and creation
        // throws.
        assertEquals(Map.of("found", false), gpu.autoDetectMonitor());
        assertEquals("No monitor found within 16 blocks", assertThrows(LuaException.class, gpu::autoDetectAndCreateDisplay).getMessage());

        Block monitor = new Block(BlockBehaviour.Properties.m_284310_());
        // A plain block registered under the computercraft monitor_advanced id is what detection
        // then finds.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("computercraft", "monitor_advanced"), monitor);
        // A 3 wide, 2 high wall facing north, five blocks north of the computer.
        for (int dx = 0; dx < 3; dx++) {
            for (int dy = 0; dy < 2; dy++) {
                host.level.setBlock(new BlockPos(dx, 64 + dy, -5), monitor.defaultBlockState().setValue(BlockStateProperties.f_61374_, Direction.NORTH));
            }
        }
        // A wall facing north is reported as facing south, at (2, 64, -5): the largest x and the
        // lowest y of the wall.
        assertEquals(Map.of("found", true, "x", 2, "y", 64, "z", -5, "width", 3, "height", 2, "facing", "south"), gpu.autoDetectMonitor());
        // The detected wall becomes a display with its size and facing and a multiplier of 2.
        int id = gpu.autoDetectAndCreateDisplayWithResolution(2);
        assertEquals(List.of(2, 64, -5, "south", 3, 2, 2), List.of(gpu.getDisplayInfo(id).get("x"), gpu.getDisplayInfo(id).get("y"),
                gpu.getDisplayInfo(id).get("z"), gpu.getDisplayInfo(id).get("facing"), gpu.getDisplayInfo(id).get("width"),
                gpu.getDisplayInfo(id).get("height"), gpu.getDisplayInfo(id).get("resolutionMultiplier")));

        // A 2 wide, 1 high one facing east, nearer: it is chosen.
        for (int dz = 0; dz < 2; dz++) {
            // Two blocks at x 3, z 0..1, facing east.
            host.level.setBlock(new BlockPos(3, 64, dz), monitor.defaultBlockState().setValue(BlockStateProperties.f_61374_, Direction.EAST));
        }
        // Facing east is reported as west, at z 1, the larger z of the pair.
        assertEquals(Map.of("found", true, "x", 3, "y", 64, "z", 1, "width", 2, "height", 1, "facing", "west"), gpu.autoDetectMonitor());
        assertEquals(1, gpu.getDisplayInfo(gpu.autoDetectAndCreateDisplay()).get("height"));
    }

    @Test
    void breakingTheGpuOrCleanupRemovesThatComputersDisplays() throws LuaException {
        int mine = display(1, 1);
        BlockPos otherPos = new BlockPos(9, 64, 9);
        host.level.setBlock(otherPos, DirectGPURegistry.GPU_BLOCK.get().defaultBlockState());
        // A second GPU at (9, 64, 9) gets its own peripheral through the ComputerCraft lookup.
        IPeripheral other = ForgeComputerCraftAPI.getPeripheral(host.level, otherPos, Direction.UP);
        int theirs = ((DirectGPUPeripheral) other).createDisplay(0, 0, 0, "north", 1, 1);
        // listDisplays includes the display that the other GPU made.
        assertTrue(gpu.listDisplays().contains(theirs));

        // Breaking this GPU removes only its own display and its block entity.
        host.level.setBlock(host.gpuPos, Block.AIR.defaultBlockState());
        assertFalse(DirectGPUManager.displayExists(mine));
        assertTrue(DirectGPUManager.displayExists(theirs));
        assertNull(host.level.m_7702_(host.gpuPos));

        // cleanup on the other peripheral removes that peripheral's display.
        other.cleanup();
        assertFalse(DirectGPUManager.displayExists(theirs));
    }
}
