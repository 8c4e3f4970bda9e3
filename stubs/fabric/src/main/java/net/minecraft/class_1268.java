// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Hand. */
public enum class_1268 {
    MAIN_HAND, OFF_HAND
}
