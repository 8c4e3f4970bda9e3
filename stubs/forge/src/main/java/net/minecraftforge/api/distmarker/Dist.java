// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
