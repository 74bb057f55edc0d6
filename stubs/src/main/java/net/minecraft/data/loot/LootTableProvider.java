// Stand-in for Minecraft: net.minecraft.data.loot.LootTableProvider, with only what the mod calls.
package net.minecraft.data.loot;

public class LootTableProvider {
    public static class SubProviderEntry {
    }
}
