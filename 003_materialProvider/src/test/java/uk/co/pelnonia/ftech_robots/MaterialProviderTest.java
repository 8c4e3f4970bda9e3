/*
 * Checks the material provider against a Game instance: its block, item, block entity and menu are
 * registered under the mod's ids beside the core's entries. Placing it surrounds it with shell
 * blocks, and using it opens a nine-slot storage screen with no energy tank or progress bar. Items
 * put in through a shell stay in storage after a tick.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.architectury.registry.menu.MenuRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import uk.co.pelnonia.f_tech.Game;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockEntity;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockInit;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderBlockEntity;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderScreen;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderScreenHandler;

class MaterialProviderTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with its own Game.
     */
    private final Game game = new Game();
    private final class_2338 pos = new class_2338(-4, 70, 9);

    @Test
    void loadRegistersTheMachineBesideTheCore() {
        class_2960 id = new class_2960("f_tech_robots", "material_provider");
        assertSame(F_TechRobots.MATERIAL_PROVIDER.getBlock(), class_2378.of(class_7924.field_41254).method_10223(id));
        assertSame(F_TechRobots.MATERIAL_PROVIDER.getItem(), class_2378.of(class_7924.field_41197).method_10223(id));
        assertSame(F_TechRobots.MATERIAL_PROVIDER.getBlockEntity(), class_2378.of(class_7924.field_41255).method_10223(id));
        assertSame(F_TechRobots.MATERIAL_PROVIDER.getMenu(), class_2378.of(class_7924.field_41207).method_10223(F_TechRobots.MATERIAL_PROVIDER.getScreenHandlerIdentifier()));
        // The menu uses its own id with a _screen suffix, unlike the block, item and block entity,
        // which share material_provider.
        assertEquals("f_tech_robots:material_provider_screen", F_TechRobots.MATERIAL_PROVIDER.getScreenHandlerIdentifier().toString());
        assertTrue(MenuRegistry.screenTypes().contains(F_TechRobots.MATERIAL_PROVIDER.getMenu()));
        // The core's test_machine must still be present, so this mod's registration adds to the
        // block registry without replacing it.
        assertTrue(class_2378.of(class_7924.field_41254).entries().containsKey(new class_2960("f_tech_core", "test_machine")));
    }

    @Test
    void placingFillsTwentySixShellsAndUsingOpensTheStorageScreen() {
        assertTrue(game.place(F_TechRobots.MATERIAL_PROVIDER.getBlock(), pos));
        long shells = 0;
        // Scans a 3 by 3 by 3 cube from the block's level up two: 27 positions minus the provider
        // itself gives the expected 26 shells.
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (game.world.method_8320(pos.method_10069(x, y, z)).method_27852(MachineShellBlockInit.MACHINE_SHELL_BLOCK.get())) {
                        shells++;
                    }
                }
            }
        }
        assertEquals(26, shells);

        // Uses both the provider and its far upper corner shell at (1, 2, -1), so a shell must
        // open the same screen as the block.
        for (class_2338 used : List.of(pos, pos.method_10069(1, 2, -1))) {
            game.use(used);
            MaterialProviderScreenHandler menu = assertInstanceOf(MaterialProviderScreenHandler.class, MenuRegistry.clientMenu);
            // 9 storage slots plus the player's 36 inventory slots gives 45.
            assertEquals(9 + 36, menu.field_7761.size());
            assertEquals("Material Provider", menu._blockEntity.method_5476().getString());
            assertInstanceOf(MaterialProviderScreen.class, MenuRegistry.screen);
        }

        class_332 context = new class_332();
        MenuRegistry.screen.method_25394(context, 480 / 2 + 88 + 10, 270 / 2, 0);
        // Nine draws at texture offset (177, 211), one per storage slot.
        assertEquals(9, context.blits.stream().filter(b -> b.u() == 177 && b.v() == 211).count());
        assertFalse(context.blits.stream().anyMatch(b -> b.u() == 177 && b.v() == 101), "no energy tank");
        assertFalse(context.blits.stream().anyMatch(b -> b.v() == 245), "no progress bar");
        assertTrue(context.tooltip.isEmpty());
    }

    @Test
    void itemsInsertedThroughAShellLandInItsSlotsAndStayThere() {
        game.place(F_TechRobots.MATERIAL_PROVIDER.getBlock(), pos);
        MaterialProviderBlockEntity storage = (MaterialProviderBlockEntity) game.world.method_8321(pos);
        MachineShellBlockEntity shell = (MachineShellBlockEntity) game.world.method_8321(pos.method_10069(-1, 1, 1));
        assertEquals(9, shell.method_5494(null).length);
        assertTrue(shell.method_5492(8, class_1799.field_8037, null));
        assertFalse(shell.method_5493(8, class_1799.field_8037, null));
        // Items written into the shell at slot 8 are read back from the provider's slot 8, showing
        // the shell passes them through to its storage.
        shell.method_5447(8, new class_1799(class_1802.field_8477, 12));
        // Energy is supplied so that only the zero maximum progress can keep the tick from
        // processing the 12 items.
        storage._energyAmount = 1000;
        game.tick(pos);
        assertEquals(12, storage.method_5438(8).method_7947());
        assertEquals(0, storage._processProgress);
    }
}
