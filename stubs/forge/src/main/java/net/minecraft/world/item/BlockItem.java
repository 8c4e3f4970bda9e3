// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
    }
}
