// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The side the game runs on; the stand-in host always starts a client. */
public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
