package com.norvavel.directgpu;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ForgeHost;

/** Starts the mod once on the stand-in Forge host; each test gets a new level and a GPU block. */
final class Host {
    private static boolean loaded;

    final Level level = new Level(false);
    final BlockPos gpuPos = new BlockPos(0, 64, 0);
    final DirectGPUPeripheral computer;

    Host() {
        try {
            if (!loaded) {
                loaded = true;
                ForgeHost.load(DirectGPUMod.class.getName());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DirectGPUManager.clearAll();
        level.setBlock(gpuPos, DirectGPURegistry.GPU_BLOCK.get().defaultBlockState());
        // A computer beside the block finds its peripheral as ComputerCraft does.
        computer = (DirectGPUPeripheral) ForgeComputerCraftAPI.getPeripheral(level, gpuPos, Direction.WEST);
    }
}
