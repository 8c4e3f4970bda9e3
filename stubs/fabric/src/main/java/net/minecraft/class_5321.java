// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** RegistryKey: names one registry. */
public record class_5321<T>(String name) {
}
