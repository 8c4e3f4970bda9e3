// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
