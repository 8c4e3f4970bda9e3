// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockRenderType. */
public enum class_2464 {
    field_11455, field_11456, field_11458
}
