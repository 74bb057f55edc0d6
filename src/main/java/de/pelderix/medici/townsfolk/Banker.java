/*
 * Registers a point-of-interest type made from the bank counter's block states and a villager
 * profession that claims it as a workstation, then supplies two event handlers. onTrades adds
 * coin-priced offers to banker trade levels one to five, including a treasure map offer that is
 * built only when the listing runs. onTrade reacts to each finished banker trade: it sums the coin
 * value of both cost slots and burns that amount for the trading player's house through Decree.
 * The profession predicates match holders by BANK_POI_KEY, so that key has to resolve to the same
 * id that BANK_POI is registered under.
 */
package de.pelderix.medici.townsfolk;

import com.google.common.collect.ImmutableSet;

import de.pelderix.medici.Medici;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.registry.DecorBlocks;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The Banker: a villager profession with a Bank Counter for its
 * workstation. Coins paid in banker trades are burned for the trading
 * player's house.
 */
public final class Banker {
    /**
     * Holds only static registries and handlers, so it is never instantiated.
     */
    private Banker() {}

    /**
     * Both registers use the "medici" namespace, and the entries below exist only after these
     * registers are attached to the mod event bus.
     */
    public static final DeferredRegister<PoiType> POIS =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "medici");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "medici");

    /**
     * Every possible state of the bank counter is included, so the block counts as a workstation
     * whatever its state; one ticket means one villager can claim a counter, and the valid range
     * is one block.
     */
    public static final DeferredHolder<PoiType, PoiType> BANK_POI = POIS.register(
            "bank_counter",
            () -> new PoiType(
                    ImmutableSet.copyOf(ModRegistry.BANK_COUNTER.get().getStateDefinition().getPossibleStates()),
                    1,
                    1));

    /** Key of the bank counter POI, used by the profession predicates. */
    public static final ResourceKey<PoiType> BANK_POI_KEY =
            ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Medici.id("bank_counter"));

    /**
     * Both predicates accept only the bank counter POI; the two empty sets mean no requested items
     * and no secondary POI blocks, and the work sound reuses the librarian's.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> BANKER = PROFESSIONS.register(
            "banker",
            () -> new VillagerProfession(
                    "banker",
                    h -> h.is(BANK_POI_KEY), // acquirable workstation
                    h -> h.is(BANK_POI_KEY), // job-site block kind
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_LIBRARIAN));

    // ---- trades ---------------------------------------------------------

    static VillagerTrades.ItemListing sell(ItemCost price, ItemStack result, int uses, int xp) {
        // The result is copied each time an offer is made, so offers never share one mutable
        // stack; 0.05 is the price multiplier applied to demand and reputation.
        return (trader, random) -> new MerchantOffer(price, result.copy(), uses, xp, 0.05f);
    }

    static ItemCost coins(Item coin, int n) {
        return new ItemCost(coin, n);
    }

    public static void onTrades(VillagerTradesEvent e) {
        // The event fires once per profession, so every other profession returns here untouched.
        if (e.getType() != BANKER.get()) return;
        // The map is keyed by trade level, and each list taken from it is extended in place.
        var trades = e.getTrades();
        trades.get(1).addAll(List.of(
                sell(coins(ModRegistry.PENNY.get(), 8), new ItemStack(ModRegistry.LEDGER.get()), 12, 2),
                sell(coins(ModRegistry.GROAT.get(), 3), new ItemStack(ModRegistry.LEATHER_PURSE.get()), 8, 2),
                sell(coins(ModRegistry.PENNY.get(), 4), new ItemStack(Items.PAPER, 12), 16, 1)));
        trades.get(2).addAll(List.of(
                sell(coins(ModRegistry.GROAT.get(), 2), new ItemStack(DecorBlocks.ABACUS.get()), 8, 5),
                sell(coins(ModRegistry.GROAT.get(), 4), new ItemStack(DecorBlocks.MONEY_SCALES.get()), 8, 5)));
        // One listing on this level can yield no offer at all when no treasure structure is found.
        trades.get(3).addAll(List.of(
                treasureMap(),
                sell(coins(ModRegistry.GROAT.get(), 6), new ItemStack(DecorBlocks.BELL_TOWER_LANTERN.get()), 8, 10)));
        trades.get(4).addAll(List.of(
                sell(coins(ModRegistry.DUCAT.get(), 2), new ItemStack(ModRegistry.VELVET_PURSE.get()), 4, 15),
                sell(coins(ModRegistry.GROAT.get(), 8), new ItemStack(DecorBlocks.GOLD_LEAF_MOSAIC.get(), 8), 8, 15)));
        // At the highest level there is a single master trade.
        trades.get(5).addAll(List.of(
                sell(coins(ModRegistry.DUCAT.get(), 5), new ItemStack(ModRegistry.DOGES_MEDAL.get()), 3, 30)));
    }

    /**
     * The map is built when the offer is rolled, so it points at a treasure structure near that
     * villager rather than at a fixed place.
     */
    static VillagerTrades.ItemListing treasureMap() {
        return (trader, random) -> {
            // Returning null makes the game skip this listing, both on the client and when no
            // structure is found.
            if (!(trader.level() instanceof ServerLevel sl)) return null;
            // Searches up to 100 chunks around the villager and skips structures that were already
            // found, so two maps rarely point at the same spot.
            var dest = sl.findNearestMapStructure(StructureTags.ON_TREASURE_MAPS, trader.blockPosition(), 100, true);
            if (dest == null) return null;
            // Scale 1, with position tracking and unlimited tracking both turned on.
            ItemStack map = MapItem.create(sl, dest.getX(), dest.getZ(), (byte) 1, true, true);
            MapItem.renderBiomePreviewMap(sl, map);
            // Marks the target with a red X decoration under the key "+".
            MapItemSavedData.addTargetDecoration(map, dest, "+",
                    MapDecorationTypes.RED_X);
            map.set(DataComponents.ITEM_NAME, Component.translatable("item.medici.treasure_map"));
            // Costs two groats with no second cost, allows 4 uses, gives 10 xp, and uses a higher
            // 0.2 price multiplier.
            return new MerchantOffer(coins(ModRegistry.GROAT.get(), 2), Optional.empty(), map, 4, 10, 0.2f);
        };
    }

    /** Every trade with a banker villager burns the coin value it was paid
     *  for the trading player's house. */
    public static void onTrade(TradeWithVillagerEvent e) {
        // Runs only on the server and only for a Villager whose profession is banker; other
        // merchants such as wandering traders fall through.
        if (e.getEntity().level().isClientSide()
                || !(e.getAbstractVillager() instanceof Villager v)
                || v.getVillagerData().getProfession() != BANKER.get()) return;
        MerchantOffer offer = e.getMerchantOffer();
        // Each cost slot is valued separately and a missing second cost counts as 0; a first cost
        // of 8 coins worth 5 each with no second cost gives 40.
        long value = coinValue(offer.getCostA()) + offer.getItemCostB().map(c -> coinValue(c.itemStack())).orElse(0L);
        if (value > 0) {
            Decree.burn(e.getEntity().getServer(), Houses.of(e.getEntity()), value, "banker");
        }
    }

    /**
     * Multiplies one coin's value by the stack count; a stack that CoinValues does not recognise
     * is worth 0.
     */
    static long coinValue(ItemStack s) {
        return CoinValues.of(s).map(v -> v.value() * s.getCount()).orElse(0L);
    }
}
