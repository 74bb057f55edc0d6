package de.pelderix.medici.coin;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.Denominations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/**
 * The {@code medici:coin_values} data map: items to {@link CoinValue}. Synced to
 * clients as a mandatory data map.
 */
public final class CoinValues {
    private CoinValues() {}

    /**
     * The true flag makes the sync mandatory, so a client must support this data map to connect.
     */
    public static final DataMapType<Item, CoinValue> TYPE = DataMapType
            .builder(Medici.id("coin_values"), Registries.ITEM, CoinValue.CODEC)
            .synced(CoinValue.CODEC, true)
            .build();

    /** Registers the data map type. */
    public static void register(RegisterDataMapTypesEvent event) {
        event.register(TYPE);
    }

    /** A stack's coin value, or empty if it is not a coin. */
    public static Optional<CoinValue> of(ItemStack stack) {
        // An empty stack is never a coin, even if its item carries a value.
        if (stack.isEmpty()) return Optional.empty();
        return Optional.ofNullable(stack.getItemHolder().getData(TYPE));
    }

    public static Optional<CoinValue> of(Holder<Item> item) {
        return Optional.ofNullable(item.getData(TYPE));
    }

    public static boolean isCoin(ItemStack stack) {
        return of(stack).isPresent();
    }

    /**
     * The currency as the registry's data map stands. An empty data map falls
     * back to {@link Denominations#DEFAULT}.
     */
    public static Denominations denominations() {
        Map<ResourceKey<Item>, CoinValue> coins = BuiltInRegistries.ITEM.getDataMap(TYPE);
        // With no entries at all, amounts are still priced and split in the default currency.
        if (coins.isEmpty()) return Denominations.DEFAULT;
        List<Denomination> all = new ArrayList<>();
        // The denomination name is the full item ID string, the same key bagOf and stacksOf use
        // for CoinBag entries.
        coins.forEach((item, value) -> all.add(
                new Denomination(item.location().toString(), value.value(), value.symbol())));
        return Denominations.of(all);
    }

    /**
     * Counts a sequence of stacks into a {@link CoinBag}, keyed by item ID.
     * Items without a coin value are ignored.
     */
    public static CoinBag bagOf(Iterable<ItemStack> stacks) {
        CoinBag bag = CoinBag.EMPTY;
        for (ItemStack stack : stacks) {
            if (isCoin(stack)) {
                // Stacks of the same item add up under one key; the count is the stack size, not
                // its value.
                bag = bag.plus(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), stack.getCount());
            }
        }
        return bag;
    }

    /** Stacks of one bag, item IDs resolved back to live items (unknown IDs dropped). */
    public static List<ItemStack> stacksOf(CoinBag bag) {
        List<ItemStack> out = new ArrayList<>();
        bag.counts().forEach((id, count) -> {
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
            // The item registry answers an unknown ID with air, so that ID's count is dropped
            // without a stack.
            if (item == Items.AIR) return;
            long rest = count;
            int max = new ItemStack(item).getMaxStackSize();
            // Splits into full stacks plus a remainder: 150 coins with a max of 64 give 64, 64 and
            // 22. A count of zero or less yields no stacks.
            while (rest > 0) {
                int c = (int) Math.min(max, rest);
                out.add(new ItemStack(item, c));
                rest -= c;
            }
        });
        return out;
    }
}
