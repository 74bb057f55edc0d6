// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.LootItemCondition, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
}
