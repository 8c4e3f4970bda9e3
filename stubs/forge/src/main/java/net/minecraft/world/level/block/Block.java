// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    /** Host side: what empty positions hold. */
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());

    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
