// Stand-in for NeoForge: net.neoforged.neoforge.common.DeferredSpawnEggItem, with only what the mod calls.
package net.neoforged.neoforge.common;

public class DeferredSpawnEggItem {
}
