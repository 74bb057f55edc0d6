// Stand-in for NeoForge: net.neoforged.neoforge.common.loot.LootModifier, with only what the mod calls.
package net.neoforged.neoforge.common.loot;

public class LootModifier {
}
