// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ItemConvertible. */
public interface class_1935 {
    class_1792 method_8389();
}
