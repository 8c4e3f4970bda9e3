// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** TextRenderer. */
public class class_327 {
}
