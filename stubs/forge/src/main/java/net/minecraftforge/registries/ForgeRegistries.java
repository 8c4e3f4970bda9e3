// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /** Host side: every registry by key, in the order the game fires their registry events. */
    public static final Map<ResourceKey<?>, IForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create(new ResourceKey<>(new ResourceLocation("minecraft", "block")));
    public static final IForgeRegistry<Item> ITEMS = create(new ResourceKey<>(new ResourceLocation("minecraft", "item")));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create(new ResourceKey<>(new ResourceLocation("minecraft", "block_entity_type")));
    static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private static <T> IForgeRegistry<T> create(ResourceKey<?> key) {
        IForgeRegistry<T> registry = new IForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }
}
