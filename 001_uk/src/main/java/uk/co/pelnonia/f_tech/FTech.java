/*
 * Common mod setup: init registers the machine shell and test machine content, then commits the
 * creative tab register. The tab is added to CREATIVE_TABS by a static initializer when the class
 * loads, so it is already queued before init calls register. Its icon and entries read the test
 * machine suppliers lazily, only when the tab builds them.
 */
package uk.co.pelnonia.f_tech;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockInit;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineInit;

public class FTech {
    public static final String MOD_ID = "f_tech_core";

    public static void init() {
        MachineShellBlockInit.register();
        TestMachineInit.register();
        CREATIVE_TABS.register();
    }

    /**
     * Must stay above ITEM_GROUP, because static fields initialise in textual order and
     * ITEM_GROUP's initializer calls CREATIVE_TABS.register.
     */
    public static final DeferredRegister<class_1761> CREATIVE_TABS = DeferredRegister.create(
            FTech.MOD_ID,
            class_7924.field_44688
    );

    public static final RegistrySupplier<class_1761> ITEM_GROUP = CREATIVE_TABS.register(
            "main_creative_inventory_tab",
            () -> CreativeTabRegistry.create(
                    builder -> builder
                            .method_47321(class_2561.method_43471("itemGroup." + FTech.MOD_ID + ".items"))
                            .method_47320(() -> new class_1799(TestMachineInit.TEST_MACHINE_BLOCK.get()))
                            .method_47317((context, entries) -> {
                                entries.method_45421(TestMachineInit.TEST_MACHINE_ITEM.get());
                            })
            )
    );
}
