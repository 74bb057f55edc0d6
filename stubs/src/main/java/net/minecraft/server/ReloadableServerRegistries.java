// Stand-in for Minecraft: net.minecraft.server.ReloadableServerRegistries, with only what the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    /** The data-pack contents that reload: here the loot tables by key. */
    public static class Holder {
        private final HolderLookup.Provider registries;
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public Holder(HolderLookup.Provider registries) { this.registries = registries; }

        public HolderLookup.Provider lookup() { return registries; }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }

        public void setLootTable(ResourceKey<LootTable> key, LootTable table) { lootTables.put(key, table); }
    }
}
