// Part of the host program (Host): fills the villager trade tables as NeoForge does when a server
// starts, posting VillagerTradesEvent once per villager profession.
package net.neoforged.fml.loading;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

final class VillagerTradeTables {
    private VillagerTradeTables() {}

    /** The tables as they stood before the first event, so each server start begins from them again. */
    private static Map<VillagerProfession, Int2ObjectMap<List<VillagerTrades.ItemListing>>> base;

    /** For each profession: levels 1 to 5 as mutable lists, the event, and the result into VillagerTrades.TRADES. */
    static synchronized void post() {
        if (base == null) base = new HashMap<>(VillagerTrades.TRADES);
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> levels = new Int2ObjectOpenHashMap<>();
            var old = base.get(profession);
            for (int l = 1; l <= 5; l++)
                levels.put(l, new ArrayList<>(old == null || old.get(l) == null ? List.of() : old.get(l)));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(levels, profession));
            VillagerTrades.TRADES.put(profession, levels);
        }
    }
}
