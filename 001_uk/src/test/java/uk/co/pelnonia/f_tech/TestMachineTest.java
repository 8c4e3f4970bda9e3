/*
 * Exercises the test machine end to end through Game. The tests cover registration under the
 * f_tech_core namespace, the 5 by 11 by 5 box of shell blocks that placement builds around the
 * machine, menus and screen drawing, and processing ticks. They also cover energy limits,
 * inventory access through shells, saving and loading, and breaking. Each test gets a new world,
 * while registry objects from the single mod load are shared by all tests.
 */
package uk.co.pelnonia.f_tech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.architectury.registry.menu.MenuRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlock;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockEntity;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockInit;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineInit;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineScreen;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineScreenHandler;

class TestMachineTest {
    /**
     * The machine GUI texture; the blit checks compare against this location with exact texture
     * coordinates and sizes.
     */
    private static final class_2960 TEXTURE = new class_2960("f_tech_core", "textures/gui/container/abstract_machine.png");

    /**
     * JUnit builds a new instance for each test, so each test gets its own Game and world.
     */
    private final Game game = new Game();
    /**
     * With the machine here its box covers x 8..12, y 64..74 and z -5..-1.
     */
    private final class_2338 pos = new class_2338(10, 64, -3);

    /**
     * Fails the test if placement is refused, then returns the block entity that placement created
     * at pos.
     */
    private TestMachineBlockEntity placed() {
        assertTrue(game.place(TestMachineInit.TEST_MACHINE_BLOCK.get(), pos));
        return (TestMachineBlockEntity) game.world.method_8321(pos);
    }

    @Test
    void loadRegistersEverythingUnderTheCoreId() {
        // Each of the two ids must be a key in both block-related registries.
        for (String id : List.of("machine_shell_block", "test_machine")) {
            assertTrue(class_2378.of(class_7924.field_41254).entries().containsKey(new class_2960("f_tech_core", id)));
            assertTrue(class_2378.of(class_7924.field_41255).entries().containsKey(new class_2960("f_tech_core", id)));
        }
        // The item, menu type and creative tab found under their ids must be the very objects that
        // the init holders return.
        assertSame(TestMachineInit.TEST_MACHINE_ITEM.get(), class_2378.of(class_7924.field_41197).method_10223(new class_2960("f_tech_core", "test_machine")));
        assertSame(TestMachineInit.TEST_MACHINE_MENU.get(), class_2378.of(class_7924.field_41207).method_10223(new class_2960("f_tech_core", "test_machine_screen")));
        assertSame(FTech.ITEM_GROUP.get(), class_2378.of(class_7924.field_44688).method_10223(new class_2960("f_tech_core", "main_creative_inventory_tab")));
        assertSame(TestMachineInit.TEST_MACHINE_ITEM.get(), FTech.ITEM_GROUP.get().method_7747().method_7909());
        // The tab's icon and the first entry it lists are both the test machine item.
        assertSame(TestMachineInit.TEST_MACHINE_ITEM.get(), FTech.ITEM_GROUP.get().collectEntries().get(0).method_7909());
        assertEquals("F-Tech", FTech.ITEM_GROUP.get().method_7737().getString());
        // The display name is read from the placed block entity.
        assertEquals("Test Machine", placed().method_5476().getString());
    }

    @Test
    void placingFillsTheBoxWithShellsThatPointBack() {
        placed();
        int shells = 0;
        // Offsets run -2..2 on x and z but 0..10 on y: the box sits on the machine's level and
        // rises above it.
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y <= 10; y++) {
                for (int z = -2; z <= 2; z++) {
                    class_2680 state = game.world.method_8320(pos.method_10069(x, y, z));
                    if (x == 0 && y == 0 && z == 0) {
                        assertSame(TestMachineInit.TEST_MACHINE_BLOCK.get(), state.method_26204());
                        continue;
                    }
                    assertSame(MachineShellBlockInit.MACHINE_SHELL_BLOCK.get(), state.method_26204());
                    // Each shell stores its offset back to the machine plus 15: the shell at (1,
                    // 3, -2) holds 14, 12 and 17, and subtracting 15 gives (-1, -3, 2).
                    assertEquals(-x + 15, state.method_11654(MachineShellBlock.X_OFFSET));
                    assertEquals(-y + 15, state.method_11654(MachineShellBlock.Y_OFFSET));
                    assertEquals(-z + 15, state.method_11654(MachineShellBlock.Z_OFFSET));
                    shells++;
                }
            }
        }
        // 5 * 11 * 5 = 275 cells, less the machine's own cell, leaves 274 shells.
        assertEquals(5 * 11 * 5 - 1, shells);
    }

    @Test
    void oneBlockedCellRefusesPlacement() {
        // The far top corner of the box, at offset (2, 10, -2), is filled with a non-air block.
        class_2338 corner = pos.method_10069(2, 10, -2);
        game.world.method_8652(corner, TestMachineInit.TEST_MACHINE_BLOCK.get().method_9564(), 3);
        // That one occupied cell makes canPlaceAt false at pos.
        assertFalse(TestMachineInit.TEST_MACHINE_BLOCK.get().method_9558(TestMachineInit.TEST_MACHINE_BLOCK.get().method_9564(), game.world, pos));
        // Eleven blocks lower the box spans y 53..63 and misses the corner at y 74, so placement
        // is allowed there.
        assertTrue(TestMachineInit.TEST_MACHINE_BLOCK.get().method_9558(TestMachineInit.TEST_MACHINE_BLOCK.get().method_9564(), game.world, pos.method_10069(0, -11, 0)));
    }

    @Test
    void boxBoundsAreChecked() {
        // In each row one argument sits just outside the accepted range (1 or -1 past zero, or 11
        // or -11 past ten) while the other five are 0.
        int[][] bad = {{1, 0, 0, 0, 0, 0}, {-11, 0, 0, 0, 0, 0}, {0, -1, 0, 0, 0, 0}, {0, 11, 0, 0, 0, 0},
                {0, 0, 1, 0, 0, 0}, {0, 0, 0, 11, 0, 0}, {0, 0, 0, 0, -11, 0}, {0, 0, 0, 0, 0, -1}};
        for (int[] b : bad) {
            // The anonymous subclass only makes the abstract block instantiable; construction
            // throws before its method could be called.
            assertThrows(IllegalArgumentException.class, () -> new AbstractMachineBlock(class_4970.class_2251.method_9637(), b[0], b[1], b[2], b[3], b[4], b[5]) {
                public class_2586 method_10123(class_2338 p, class_2680 s) {
                    return null;
                }
            });
        }
    }

    @Test
    void usingTheMachineOrAShellOpensItsMenuAndScreen() {
        TestMachineBlockEntity machine = placed();
        // The machine itself and a shell at offset (-2, 7, 1) must both open the same machine's
        // menu.
        for (class_2338 used : List.of(pos, pos.method_10069(-2, 7, 1))) {
            // The menu is cleared on each pass, so the assertion sees the menu opened by this use
            // and not the previous one.
            MenuRegistry.clientMenu = null;
            game.use(used);
            TestMachineScreenHandler menu = assertInstanceOf(TestMachineScreenHandler.class, MenuRegistry.clientMenu);
            assertSame(machine, menu._blockEntity);
            assertInstanceOf(TestMachineScreenHandler.class, game.player.field_7512);
            assertInstanceOf(TestMachineScreen.class, MenuRegistry.screen);
            // Three machine slots (inputs 0 and 1, output 2) plus the 36 player inventory slots.
            assertEquals(3 + 36, menu.field_7761.size());
        }
    }

    @Test
    void screenDrawsBackgroundProgressTankTooltipAndSlotFrames() {
        TestMachineBlockEntity machine = placed();
        // Half progress and half energy make the bar and the tank draw only partway.
        machine._processProgress = 50;
        machine._energyAmount = 500;
        game.use(pos);
        class_332 context = new class_332();
        // With x 152 and y 12, the tank spans screen x 331..357 and y 32..140, so the mouse at
        // (335, 40) is over it and the tooltip is drawn.
        MenuRegistry.screen.method_25394(context, 335, 40, 0);

        // The 176 by 245 background centred on a 480 by 270 screen: (480 - 176) / 2 = 152 and (270
        // - 245) / 2 = 12.
        int x = (480 - 176) / 2, y = (270 - 245) / 2;
        assertTrue(context.blits.contains(new class_332.Blit(TEXTURE, x, y, 0, 0, 176, 245)));
        assertTrue(context.blits.contains(new class_332.Blit(TEXTURE, x + 7, y + 139, 7, 245, 81, 11)));
        // The tank frame, 27 by 109 from texture (177, 101), is drawn to the right of the
        // background.
        assertTrue(context.blits.contains(new class_332.Blit(TEXTURE, x + 179, y + 20, 177, 101, 27, 109)));
        // With 500 of 1000 energy the fill is 50 px high, and its screen y and texture v both
        // start 49 px below the top of the fill area (y+25, v 1).
        assertTrue(context.blits.contains(new class_332.Blit(TEXTURE, x + 184, y + 25 + 49, 195, 1 + 49, 17, 50)));
        // One frame for each machine slot: three blits from texture (177, 211).
        assertEquals(3, context.blits.stream().filter(b -> b.u() == 177 && b.v() == 211).count());
        assertEquals("Progress: 50/100", context.labels.get(0).text());
        // At multiplier 1 the tooltip shows the buffer with the capacity grouped by a comma, the
        // cost of 10 and the insert limit of 100.
        assertEquals(List.of("Energy: 500 E /1,000 E", "Max consumption: 10 E/t", "Max buffer change speed: 100 E/t"), context.tooltip);

        class_332 away = new class_332();
        // Drawn again with the mouse at the corner, away from the tank, the screen shows no
        // tooltip.
        MenuRegistry.screen.method_25394(away, 0, 0, 0);
        assertTrue(away.tooltip.isEmpty());
    }

    @Test
    void processingTurnsOneInputIntoADiamond() {
        TestMachineBlockEntity machine = placed();
        // Two items go into input slot 0, so one is left after a single process.
        machine.method_5447(0, new class_1799(TestMachineInit.TEST_MACHINE_ITEM.get(), 2));
        // 1000 energy is exactly 100 ticks at 10 per tick.
        machine._energyAmount = 1000;
        for (int tick = 1; tick <= 100; tick++) {
            game.tick(pos);
            // Progress counts 1..99 and wraps to 0 on the 100th tick, when the output is made.
            assertEquals(tick % 100, machine._processProgress);
        }
        // All the energy is spent, one of the two inputs is used up, and slot 2 holds a diamond.
        assertEquals(0, machine._energyAmount);
        assertEquals(1, machine.method_5438(0).method_7947());
        assertTrue(machine.method_5438(2).method_31574(class_1802.field_8477));
    }

    @Test
    void progressDecaysWithoutEnergyAndResetsWithoutWork() {
        TestMachineBlockEntity machine = placed();
        // The only input is in slot 1, and there is no energy.
        machine.method_5447(1, new class_1799(TestMachineInit.TEST_MACHINE_ITEM.get()));
        machine._processProgress = 5;
        // Without energy progress drops by one per tick instead of resetting: 5 becomes 4.
        game.tick(pos);
        assertEquals(4, machine._processProgress);

        machine._energyAmount = 100;
        // With a diamond already in output slot 2 there is no work: the tick sets progress to 0
        // and spends none of the 100 energy.
        machine.method_5447(2, new class_1799(class_1802.field_8477));
        game.tick(pos);
        assertEquals(0, machine._processProgress);
        assertEquals(100, machine._energyAmount);
    }

    @Test
    void energyStaysWithinCapacityAndLimits() {
        TestMachineBlockEntity machine = placed();
        // A simulated receive of 150 reports the limit of 100 but stores nothing.
        assertEquals(100, machine.receiveEnergy(150, true));
        assertEquals(0, machine._energyAmount);
        assertEquals(100, machine.receiveEnergy(150, false));
        machine._energyAmount = 950;
        // From 950 only 50 more fits under the capacity of 1000.
        assertEquals(50, machine.receiveEnergy(100, false));
        assertEquals(1000, machine._energyAmount);
        // A negative offer receives nothing.
        assertEquals(0, machine.receiveEnergy(-5, false));
        // Extraction is refused entirely and the amount stays at 1000.
        assertEquals(0, machine.extractEnergy(10, false));
        assertEquals(1000, machine._energyAmount);
    }

    @Test
    void shellForwardsTheSidedInventory() {
        TestMachineBlockEntity machine = placed();
        // A shell at offset (1, 3, -2) resolves to the machine as its parent.
        MachineShellBlockEntity shell = (MachineShellBlockEntity) game.world.method_8321(pos.method_10069(1, 3, -2));
        assertSame(machine, shell.getParentBlockEntity());
        assertEquals(3, shell.method_5439());
        // With a null side the shell reports the machine's slots 0, 1 and 2.
        assertEquals(List.of(0, 1, 2), java.util.Arrays.stream(shell.method_5494(null)).boxed().toList());
        // Insertion is allowed into input slot 1 but not output slot 2; extraction is allowed from
        // output slot 2 but not input slot 0.
        assertTrue(shell.method_5492(1, class_1799.field_8037, null));
        assertFalse(shell.method_5492(2, class_1799.field_8037, null));
        assertTrue(shell.method_5493(2, class_1799.field_8037, null));
        assertFalse(shell.method_5493(0, class_1799.field_8037, null));

        // Setting a stack of 70 through the shell leaves a stack of 64 in the machine's slot.
        shell.method_5447(0, new class_1799(class_1802.field_8477, 70));
        assertEquals(64, machine.method_5438(0).method_7947());
        // Taking 10 through the shell leaves 54 in the slot, and the next call returns those 54.
        assertEquals(10, shell.method_5434(0, 10).method_7947());
        assertEquals(54, shell.method_5441(0).method_7947());
        assertTrue(shell.method_5442());
    }

    @Test
    void nbtAndUpdatePacketKeepInventoryProgressAndEnergy() {
        TestMachineBlockEntity machine = placed();
        machine.method_5447(2, new class_1799(class_1802.field_8477, 3));
        machine._processProgress = 7;
        machine._energyAmount = 300;

        // A new entity at the same position and state, loaded from the machine's saved NBT, must
        // carry the output stack, progress and energy.
        TestMachineBlockEntity loaded = new TestMachineBlockEntity(pos, machine.method_11010());
        loaded.method_11014(machine.method_38244());
        assertEquals(3, loaded.method_5438(2).method_7947());
        assertTrue(loaded.method_5438(2).method_31574(class_1802.field_8477));
        assertEquals(7, loaded._processProgress);
        assertEquals(300, loaded._energyAmount);
        // The NBT from method_16887 and the NBT in the packet from method_38235 must both equal
        // what method_38244 writes.
        assertEquals(machine.method_38244(), machine.method_16887());
        assertEquals(machine.method_38244(), ((class_2622) machine.method_38235()).getNbt());
    }

    @Test
    void breakingTheMachineDropsItsContentsAndClearsTheShells() {
        TestMachineBlockEntity machine = placed();
        machine.method_5447(1, new class_1799(class_1802.field_8477, 5));
        // Replacing the machine with air drops the 5 items from slot 1 and clears the shells as
        // far as the top corner.
        game.world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        assertEquals(5, game.world.droppedStacks.stream().mapToInt(class_1799::method_7947).sum());
        assertTrue(game.world.method_8320(pos.method_10069(2, 10, 2)).method_45474());
        assertTrue(machine.method_11015());
    }

    @Test
    void breakingAShellRemovesTheWholeMachine() {
        placed();
        // Breaking a single shell removes the machine's block entity; two whole columns of the box
        // are then checked for air and for no block entities.
        game.world.method_8652(pos.method_10069(-1, 4, 2), class_2246.field_10124.method_9564(), 3);
        assertNull(game.world.method_8321(pos));
        for (int y = 0; y <= 10; y++) {
            assertTrue(game.world.method_8320(pos.method_10069(-2, y, -2)).method_45474());
            assertNull(game.world.method_8321(pos.method_10069(2, y, 2)));
        }
    }

    @Test
    void panelHelpersTileEightPixelCells() {
        class_332 panel = new class_332();
        // A 24 by 24 panel at (100, 50) gets nine 8 px cells, listed column by column, whose
        // texture origins are 0, 8 or 24 on each axis.
        FTechClientUtils.drawGenericGuiBackground(panel, 100, 50, 24, 24);
        assertEquals(List.of(uv(0, 0), uv(0, 8), uv(0, 24), uv(8, 0), uv(8, 8), uv(8, 24), uv(24, 0), uv(24, 8), uv(24, 24)),
                panel.blits.stream().map(b -> uv(b.u(), b.v())).toList());
        // The ninth blit, the bottom-right corner, lands at the panel origin plus 16 on each axis,
        // (116, 66), from texture (24, 24) at 8 by 8.
        assertEquals(new class_332.Blit(FTechClientUtils.GUI_BACKGROUND_TEXTURE, 116, 66, 24, 24, 8, 8), panel.blits.get(8));

        class_332 tab = new class_332();
        // A 24 by 16 tab at the origin, with the flag set, gives six blits with the texture
        // origins listed below, in this order.
        FTechClientUtils.drawGuiTab(tab, 0, 0, 24, 16, true);
        assertEquals(List.of(uv(0, 0), uv(16, 0), uv(8, 0), uv(8, 8), uv(24, 0), uv(16, 8)), tab.blits.stream().map(b -> uv(b.u(), b.v())).toList());

        class_332 withTab = new class_332();
        // The panel with a tab gives eight blits; the (8, 24) piece appears three times.
        FTechClientUtils.drawGenericGuiBackgroundWithTab(withTab, 0, 0, 40, 16, 8, 24);
        assertEquals(List.of(uv(0, 0), uv(0, 24), uv(8, 24), uv(8, 8), uv(8, 24), uv(8, 24), uv(24, 0), uv(24, 24)),
                withTab.blits.stream().map(b -> uv(b.u(), b.v())).toList());
    }

    /**
     * Packs texture coordinates into a list so that expected and actual blits compare by value.
     */
    private static List<Integer> uv(int u, int v) {
        return List.of(u, v);
    }
}
