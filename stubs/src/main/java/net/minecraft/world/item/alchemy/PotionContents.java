// Stand-in for Minecraft: net.minecraft.world.item.alchemy.PotionContents, with only what the mod calls.
package net.minecraft.world.item.alchemy;

public class PotionContents {
}
