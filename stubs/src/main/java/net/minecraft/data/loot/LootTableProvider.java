// Stand-in for Minecraft: net.minecraft.data.loot.LootTableProvider, with only what the mod calls.
package net.minecraft.data.loot;

import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/**
 * Builds the loot tables of its sub-providers, each set to the sub-provider's parameter set, and
 * writes them to data/{ns}/loot_table/{path}.json.
 */
public class LootTableProvider implements DataProvider {
    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }

    private final PackOutput output;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
            CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    /** The tables of the last run, by key. */
    public Map<ResourceKey<LootTable>, LootTable> getTables() {
        return tables;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(provider -> {
            tables.clear();
            for (SubProviderEntry e : subProviders) {
                e.provider().apply(provider).generate((key, builder) -> {
                    LootTable table = builder.setParamSet(e.paramSet()).build();
                    table.setLootTableId(key.location());
                    if (tables.put(key, table) != null) throw new IllegalStateException("Duplicate loot table " + key.location());
                });
            }
            // This stub throws at the first missing required table and never validates the
            // contents of a table. The game's provider validates every table against its parameter
            // set. It reports every problem found, missing tables included, and then fails once.
            for (ResourceKey<LootTable> key : requiredTables)
                if (!tables.containsKey(key)) throw new IllegalStateException("Missing built-in table: " + key.location());
            var ops = provider.createSerializationContext(JsonOps.INSTANCE);
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table");
            List<CompletableFuture<?>> writes = new ArrayList<>();
            tables.forEach((key, table) -> writes.add(DataProvider.saveStable(cache,
                LootTable.DIRECT_CODEC.encodeStart(ops, table).getOrThrow(), paths.json(key.location()))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }
}
