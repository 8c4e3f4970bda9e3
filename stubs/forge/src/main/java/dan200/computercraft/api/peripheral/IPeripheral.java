// Stand-in for the ComputerCraft API (see README): only what the mod calls.
package dan200.computercraft.api.peripheral;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IPeripheral {
    @Nonnull
    String getType();

    boolean equals(@Nullable IPeripheral other);

    /** Called when the peripheral goes away. */
    default void cleanup() {
    }
}
