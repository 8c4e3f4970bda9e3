// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** PropertyDelegate. */
public interface class_3913 {
    int method_17390(int index);

    void method_17391(int index, int value);

    int method_17389();
}
