// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potions, with only what the mod calls.
package net.minecraft.world.item.alchemy;

public class Potions {
}
