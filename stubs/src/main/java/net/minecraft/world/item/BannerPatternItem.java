// Stand-in for Minecraft: net.minecraft.world.item.BannerPatternItem, with only what the mod calls.
package net.minecraft.world.item;

public class BannerPatternItem {
}
