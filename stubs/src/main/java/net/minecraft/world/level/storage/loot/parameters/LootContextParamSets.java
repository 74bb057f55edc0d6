// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.parameters.LootContextParamSets, with only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
}
