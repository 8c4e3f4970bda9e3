// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockItem: the item that places its block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }
}
