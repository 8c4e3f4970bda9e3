/*
 * Lazily builds a single DirectGPUPeripheral per block entity and exposes it through the Forge
 * capability lookup under CAPABILITY_PERIPHERAL. The peripheral is first created by a capability
 * request or a getPeripheral call, once the entity has a level. On m_7651_, the capability is
 * invalidated, the provider is told, and the peripheral is cleaned up.
 */
package com.norvavel.directgpu;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.Capabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class DirectGPUBlockEntity extends BlockEntity {
    private DirectGPUPeripheral peripheral;
    /**
     * Starts empty, so a request made before a level is attached gets an empty optional rather
     * than null.
     */
    private LazyOptional<IPeripheral> peripheralCap = LazyOptional.empty();

    public DirectGPUBlockEntity(BlockPos pos, BlockState state) {
        super(DirectGPURegistry.GPU_BLOCK_ENTITY.get(), pos, state);
    }

    private void ensurePeripheralCreated() {
        // Creation waits until f_58857_ is set; until then getPeripheral returns null.
        if (peripheral == null && f_58857_ != null) {
        	DirectGPUMod.log("Creating peripheral for block entity at " + f_58858_);
            peripheral = new DirectGPUPeripheral(f_58858_, f_58857_);
            peripheralCap = LazyOptional.of(() -> peripheral);
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        ensurePeripheralCreated();
        
        if (cap == Capabilities.CAPABILITY_PERIPHERAL) {
        	DirectGPUMod.log("Peripheral capability requested on side: " + (side != null ? side.m_122433_() : "internal"));
            return peripheralCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Invalidating tells current capability holders the peripheral is gone before its
        // resources are released.
        peripheralCap.invalidate();
        DirectGPUPeripheralProvider.invalidate(f_58857_, f_58858_);
        // The peripheral is null if nothing ever asked for it.
        if (peripheral != null) {
            peripheral.cleanup();
        }
    }

    public DirectGPUPeripheral getPeripheral() {
        ensurePeripheralCreated();
        return peripheral;
    }

}
