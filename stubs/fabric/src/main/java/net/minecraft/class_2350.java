// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Direction. */
public enum class_2350 {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
