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

        private java.util.List<net.neoforged.neoforge.common.loot.IGlobalLootModifier> lootModifiers = java.util.List.of();

        /**
         * A loaded table, else EMPTY; the game's own tables (minecraft namespace), whose data is not here,
         * are empty tables that keep their id, so the global loot modifiers still apply to them.
         */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            LootTable t = lootTables.get(key);
            if (t != null || !key.location().getNamespace().equals("minecraft")) return t != null ? t : LootTable.EMPTY;
            t = LootTable.lootTable().build();
            t.setLootTableId(key.location());
            lootTables.put(key, t);
            return t;
        }

        public void setLootTable(ResourceKey<LootTable> key, LootTable table) { lootTables.put(key, table); }

        /** NeoForge's global loot modifiers, applied by LootTable.getRandomItems; set by the host's data loading. */
        public java.util.List<net.neoforged.neoforge.common.loot.IGlobalLootModifier> lootModifiers() { return lootModifiers; }

        public void setLootModifiers(java.util.List<net.neoforged.neoforge.common.loot.IGlobalLootModifier> modifiers) {
            lootModifiers = java.util.List.copyOf(modifiers);
        }
    }
}
