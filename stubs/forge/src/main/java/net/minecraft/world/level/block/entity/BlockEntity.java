// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    /** Host side: set when the level adds the block entity. */
    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    /** Marks the block entity removed; the stand-in keeps no other state for it. */
    public void m_7651_() {
    }

    /** Forge's capability lookup: none by default. */
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }
}
