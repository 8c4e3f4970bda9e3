/*
 * Defines the placeable block that owns a DirectGPUBlockEntity and releases the displays tied to
 * its position when it is replaced. The cleanup key is built from x, y and z in the same form that
 * DirectGPUCleanupManager uses when displays are registered, so every display recorded for this
 * position is removed.
 */
package com.norvavel.directgpu;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * DirectGPUBlock - A simple block that players can place
 */
public class DirectGPUBlock extends Block implements EntityBlock {
	public DirectGPUBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60978_(2.0f) // strength
				.m_60918_(SoundType.f_56743_) // sounds
				.m_60999_()
		);
	}

	@Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DirectGPUBlockEntity(pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Cleanup runs only when the new state holds a different block, so a state change on this
        // same block keeps its displays.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!world.f_46443_) {
                // Clean up all displays associated with this computer
                String computerKey = DirectGPUCleanupManager.makeComputerKey(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                DirectGPUCleanupManager.clearAllForComputer(computerKey);
                
                DirectGPUMod.log("DirectGPU block broken at " + pos + ", cleaned up displays");
            }
        }
        // The parent method is called last and on every path, so normal removal still happens
        // after cleanup.
        super.m_6810_(state, world, pos, newState, isMoving);
    }

}
