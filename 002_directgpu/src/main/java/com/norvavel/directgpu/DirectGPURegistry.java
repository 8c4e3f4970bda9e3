/*
 * Declares deferred registers for blocks, items and block entity types, all under the "directgpu"
 * namespace, and registers the GPU block, its block item and its block entity type through them.
 * Each entry is a supplier that runs only when its register fires. The item and the entity type
 * both call GPU_BLOCK.get() inside their suppliers, so the block must already be registered when
 * they run.
 */
package com.norvavel.directgpu;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for blocks and block entities
 */
public class DirectGPURegistry {

    public static final DeferredRegister<Block> BLOCKS = 
        DeferredRegister.create(ForgeRegistries.BLOCKS, "directgpu");
    
    public static final DeferredRegister<Item> ITEMS = 
        DeferredRegister.create(ForgeRegistries.ITEMS, "directgpu");
    
    /**
     * The entity type built here accepts GPU_BLOCK as its only valid block, and its builder
     * receives null as the single argument to its build step.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "directgpu");

    // GPU Block
    public static final RegistryObject<Block> GPU_BLOCK = BLOCKS.register("gpu_block",
        DirectGPUBlock::new);

    // GPU Block Item
    public static final RegistryObject<Item> GPU_BLOCK_ITEM = ITEMS.register("gpu_block",
        () -> new BlockItem(GPU_BLOCK.get(), new Item.Properties()));

    // GPU Block Entity
    public static final RegistryObject<BlockEntityType<DirectGPUBlockEntity>> GPU_BLOCK_ENTITY = 
        BLOCK_ENTITIES.register("gpu_block_entity", () -> 
            BlockEntityType.Builder.<DirectGPUBlockEntity>m_155273_(DirectGPUBlockEntity::new, GPU_BLOCK.get())
                .m_58966_(null)
        );
}
