// Stand-in for Minecraft: net.minecraft.world.item.TooltipFlag, with only what the mod calls.
package net.minecraft.world.item;

public class TooltipFlag {
}
