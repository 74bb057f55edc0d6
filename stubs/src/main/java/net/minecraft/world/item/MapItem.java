// Stand-in for Minecraft: net.minecraft.world.item.MapItem, with only what the mod calls.
package net.minecraft.world.item;

public class MapItem {
}
