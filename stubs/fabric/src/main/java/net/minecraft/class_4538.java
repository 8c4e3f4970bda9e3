// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** WorldView. */
public interface class_4538 {
    class_2680 method_8320(class_2338 pos);

    boolean method_8608();
}
