/*
 * Registers the test machine's block, block item, block entity type and extended menu type under
 * "f_tech_core" with four deferred registers. The suppliers depend on each other: the item and
 * block entity type read TEST_MACHINE_BLOCK.get(). MachineShellBlock's menu opening and
 * TestMachineScreenHandler's buffer constructor meet through TEST_MACHINE_MENU.
 */
package uk.co.pelnonia.f_tech.machines.test_machine;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockItem;

public class TestMachineInit {
	public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("f_tech_core", class_7924.field_41254);
	public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("f_tech_core", class_7924.field_41197);
	public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES = DeferredRegister.create("f_tech_core", class_7924.field_41255);
	public static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create("f_tech_core", class_7924.field_41207);

	/**
	 * Uses the same settings chain as the shell block: map colour, sound, strength 0.8 and
	 * non-opaque rendering.
	 */
	public static final RegistrySupplier<TestMachineBlock> TEST_MACHINE_BLOCK = BLOCKS.register("test_machine", () -> new TestMachineBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9626(class_2498.field_11533).method_9632(0.8f).method_22488()));
	/**
	 * The item is an AbstractMachineBlockItem wrapping the block, so placement goes through that
	 * class rather than a plain block item.
	 */
	public static final RegistrySupplier<class_1747> TEST_MACHINE_ITEM = ITEMS.register("test_machine", () -> new AbstractMachineBlockItem(TEST_MACHINE_BLOCK.get(), new class_1792.class_1793()));

	/**
	 * Binds the block entity type to the test machine block alone, and passing null to
	 * method_11034 leaves it without a data-fixer type.
	 */
	public static final RegistrySupplier<class_2591<TestMachineBlockEntity>> TEST_MACHINE_BLOCK_ENTITY = BLOCK_ENTITIES.register("test_machine", () -> class_2591.class_2592.method_20528(TestMachineBlockEntity::new, TEST_MACHINE_BLOCK.get()).method_11034(null));

	/**
	 * ofExtended makes the client build the handler from a packet buffer, using the three-argument
	 * TestMachineScreenHandler constructor that reads the machine position written by
	 * MachineShellBlock.
	 */
	public static final RegistrySupplier<class_3917<TestMachineScreenHandler>> TEST_MACHINE_MENU = MENUS.register("test_machine_screen", () -> MenuRegistry.ofExtended(TestMachineScreenHandler::new));

	/**
	 * Blocks come first because both the item supplier and the block entity supplier call
	 * TEST_MACHINE_BLOCK.get().
	 */
	public static void register() {
		BLOCKS.register();
		ITEMS.register();
		BLOCK_ENTITIES.register();
		MENUS.register();
	}
}
