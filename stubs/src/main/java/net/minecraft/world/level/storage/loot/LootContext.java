// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootContext, with only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
