// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;

/** NbtList. */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
