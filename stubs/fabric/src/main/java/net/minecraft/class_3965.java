// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockHitResult. */
public class class_3965 {
}
