// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client.gui.screens;

public class Screen {
}
