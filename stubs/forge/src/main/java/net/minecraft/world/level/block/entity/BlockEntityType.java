// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> blocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public boolean isValid(BlockState state) {
        return blocks.contains(state.m_60734_());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> blocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        /** The data fixer type is not used by the stand-in. */
        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            return new BlockEntityType<>(factory, blocks);
        }
    }
}
