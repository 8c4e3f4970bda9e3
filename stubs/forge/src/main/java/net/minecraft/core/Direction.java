// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public String m_122433_() {
        return name().toLowerCase();
    }
}
