/*
 * Registers the shell block and its block entity type under the "f_tech_core" namespace through
 * two deferred registers. register() has to be called during mod setup for either supplier to
 * resolve.
 */
package uk.co.pelnonia.f_tech.machines.machine_shell;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public class MachineShellBlockInit{
	public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("f_tech_core", class_7924.field_41254);
	public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES = DeferredRegister.create("f_tech_core", class_7924.field_41255);

	/**
	 * The settings chain sets the map colour, sound, strength 0.8 and non-opaque rendering.
	 */
	public static final RegistrySupplier<MachineShellBlock> MACHINE_SHELL_BLOCK = BLOCKS.register("machine_shell_block", () -> new MachineShellBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9626(class_2498.field_11533).method_9632(0.8f).method_22488()));

	/**
	 * Binds the block entity type to the shell block alone, and passing null to method_11034
	 * leaves it without a data-fixer type.
	 */
	public static final RegistrySupplier<class_2591<MachineShellBlockEntity>> MACHINE_SHELL_BLOCK_ENTITY = BLOCK_ENTITIES.register("machine_shell_block", () -> class_2591.class_2592.method_20528(MachineShellBlockEntity::new, MACHINE_SHELL_BLOCK.get()).method_11034(null));
	
	/**
	 * Blocks are registered first, and the block entity supplier reads MACHINE_SHELL_BLOCK.get().
	 */
	public static void register() {
		BLOCKS.register();
		BLOCK_ENTITIES.register();
	}
}
