// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.parameters.LootContextParams, with only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
