// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public static class Properties {
    }
}
