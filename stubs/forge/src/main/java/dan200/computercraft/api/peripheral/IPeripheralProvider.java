// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.api.peripheral;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

@FunctionalInterface
public interface IPeripheralProvider {
    @Nonnull
    LazyOptional<IPeripheral> getPeripheral(@Nonnull Level world, @Nonnull BlockPos pos, @Nonnull Direction side);
}
