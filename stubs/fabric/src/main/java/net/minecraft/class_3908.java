// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** NamedScreenHandlerFactory. */
public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
