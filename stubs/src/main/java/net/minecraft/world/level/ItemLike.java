// Stand-in for Minecraft: net.minecraft.world.level.ItemLike, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
