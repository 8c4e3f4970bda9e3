// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

/** The client: the host sets its level, player, open screen and paused flag. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91104_() {
        return paused;
    }
}
