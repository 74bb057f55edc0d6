// Stand-in for Minecraft: net.minecraft.world.entity.item.ItemEntity, with only what the mod calls.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
