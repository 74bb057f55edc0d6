// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootItem, with only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}
