// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockItem: the item that places its block. */
public class class_1747 extends class_1792 {
    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        BLOCK_ITEMS.put(block, this);
    }
}
