// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
