// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** OrderedText: render-ready text; the stand-in keeps its plain string. */
@FunctionalInterface
public interface class_5481 {
    String asString();
}
