// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType();
}
