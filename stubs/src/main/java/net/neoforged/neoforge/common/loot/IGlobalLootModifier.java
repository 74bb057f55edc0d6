// Stand-in for NeoForge: net.neoforged.neoforge.common.loot.IGlobalLootModifier, with only what the mod calls.
package net.neoforged.neoforge.common.loot;

public class IGlobalLootModifier {
}
