// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ScreenHandlerFactory. */
public interface class_1270 {
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
