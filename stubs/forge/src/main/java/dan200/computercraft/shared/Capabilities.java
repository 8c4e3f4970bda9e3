// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.shared;

import dan200.computercraft.api.peripheral.IPeripheral;
import net.minecraftforge.common.capabilities.Capability;

public class Capabilities {
    public static final Capability<IPeripheral> CAPABILITY_PERIPHERAL = new Capability<>("computercraft:peripheral");
}
