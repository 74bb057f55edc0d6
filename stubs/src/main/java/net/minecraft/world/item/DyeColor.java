// Stand-in for Minecraft: net.minecraft.world.item.DyeColor, with only what the mod calls.
package net.minecraft.world.item;

public class DyeColor {
}
