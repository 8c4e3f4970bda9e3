// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The loading context of the mod being constructed: its own mod event bus. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext CURRENT = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new IEventBus();

    public static FMLJavaModLoadingContext get() {
        return CURRENT;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
