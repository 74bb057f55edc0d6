// Stand-in for Minecraft: net.minecraft.data.loot.BlockLootSubProvider, with only what the mod calls.
package net.minecraft.data.loot;

public class BlockLootSubProvider {
}
