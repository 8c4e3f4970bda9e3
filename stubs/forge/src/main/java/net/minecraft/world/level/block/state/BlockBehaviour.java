// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    /** Called on the old state when the block at pos is replaced: drops the block entity of another block. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_60734_() instanceof EntityBlock && !state.m_60713_(newState.m_60734_())) {
            level.removeBlockEntity(pos);
        }
    }

    public static class Properties {
        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60978_(float strength) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60999_() {
            return this;
        }
    }
}
