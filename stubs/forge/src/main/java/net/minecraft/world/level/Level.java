// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Block states and block entities by position, air elsewhere. */
public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Host side: stores the state, tells the old block it was removed, then makes the new block's entity. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        states.put(pos, state);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        } else if (!old.m_60713_(state.m_60734_())) {
            removeBlockEntity(pos);
        }
        if (!blockEntities.containsKey(pos) && state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }
}
