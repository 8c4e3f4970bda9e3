// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Packet. */
public interface class_2596<T extends class_2602> {
}
