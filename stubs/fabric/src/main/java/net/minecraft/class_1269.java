// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ActionResult. */
public enum class_1269 {
    field_5812, PASS
}
