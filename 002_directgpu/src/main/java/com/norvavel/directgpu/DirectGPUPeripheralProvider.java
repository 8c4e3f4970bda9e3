package com.norvavel.directgpu;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Provides IPeripheral wrapper for DirectGPUBlockEntity
 * 
 * Caches peripheral instances so the same peripheral is returned for the same block in the same world
 */
public class DirectGPUPeripheralProvider implements IPeripheralProvider {
    
    /**
     * Static, so it is shared by every provider instance. Holds one wrapper per world and position,
     * and each entry lasts until its LazyOptional is invalidated, at the latest when the block
     * entity is removed.
     */
    private static final Map<List<Object>, PeripheralWrapper> peripheralCache = new HashMap<>();
    
    @Nonnull
    @Override
    public LazyOptional<IPeripheral> getPeripheral(@Nonnull Level world, @Nonnull BlockPos pos, @Nonnull Direction side) {
        BlockEntity blockEntity = world.m_7702_(pos);
        
        if (blockEntity instanceof DirectGPUBlockEntity) {
            DirectGPUMod.log("Peripheral requested for DirectGPU block at " + pos + " (side: " + side + ")");
            
            // Check cache
            List<Object> key = Arrays.asList(world, pos);
            PeripheralWrapper wrapper = peripheralCache.get(key);
            
            // Reusing a live wrapper hands every caller the same LazyOptional, so they all see the
            // same invalidation. A wrapper that is no longer present is rebuilt.
            if (wrapper == null || !wrapper.isValid()) {
                DirectGPUMod.log("Creating new DirectGPU peripheral at " + pos);
                DirectGPUPeripheral peripheral = new DirectGPUPeripheral(pos, world);
                LazyOptional<IPeripheral> optional = LazyOptional.of(() -> peripheral);
                
                // Runs when the optional is invalidated. It releases the peripheral and drops the
                // cache entry, so the next request builds a new one.
                optional.addListener(lazy -> {
                    DirectGPUMod.log("Peripheral invalidated at " + pos);
                    peripheral.cleanup();
                    peripheralCache.remove(key);
                });
                
                wrapper = new PeripheralWrapper(peripheral, optional);
                peripheralCache.put(key, wrapper);
            } else {
                DirectGPUMod.log("Returning cached peripheral at " + pos);
            }
            
            return wrapper.optional;
        }
        
        // No block entity, or a different type, gives an empty optional.
        return LazyOptional.empty();
    }
    
    /**
     * Invalidates the peripheral cached for a removed block entity, which runs its cleanup and
     * drops the entry.
     */
    static void invalidate(Level world, BlockPos pos) {
        PeripheralWrapper wrapper = peripheralCache.get(Arrays.asList(world, pos));
        if (wrapper != null) {
            wrapper.optional.invalidate();
        }
    }
    
    private static class PeripheralWrapper {
        final DirectGPUPeripheral peripheral;
        final LazyOptional<IPeripheral> optional;
        
        PeripheralWrapper(DirectGPUPeripheral peripheral, LazyOptional<IPeripheral> optional) {
            this.peripheral = peripheral;
            this.optional = optional;
        }
        
        boolean isValid() {
            return optional.isPresent();
        }
    }
}
