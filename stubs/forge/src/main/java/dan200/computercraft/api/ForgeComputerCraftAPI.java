// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.IPeripheralProvider;
import dan200.computercraft.shared.Capabilities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ForgeComputerCraftAPI {
    private static final List<IPeripheralProvider> PROVIDERS = new ArrayList<>();

    public static void registerPeripheralProvider(IPeripheralProvider provider) {
        PROVIDERS.add(provider);
    }

    /** Host side: the registered providers, in order. */
    public static List<IPeripheralProvider> getPeripheralProviders() {
        return List.copyOf(PROVIDERS);
    }

    /**
     * Host side: what a computer beside pos finds there, as ComputerCraft looks it up: the block
     * entity's peripheral capability first, then the registered providers.
     */
    public static IPeripheral getPeripheral(Level level, BlockPos pos, Direction side) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null) {
            var peripheral = blockEntity.getCapability(Capabilities.CAPABILITY_PERIPHERAL, side).resolve();
            if (peripheral.isPresent()) {
                return peripheral.get();
            }
        }
        for (IPeripheralProvider provider : PROVIDERS) {
            var peripheral = provider.getPeripheral(level, pos, side).resolve();
            if (peripheral.isPresent()) {
                return peripheral.get();
            }
        }
        return null;
    }
}
