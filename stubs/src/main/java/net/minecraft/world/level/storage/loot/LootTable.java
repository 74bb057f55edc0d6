// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, with only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
    public static class Builder {
    }
}
