package de.pelderix.medici.purse;

import de.pelderix.medici.coin.CoinValue;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

/**
 * The coin purse. It stores coins of any kind as a data component, keyed by item id, up to a
 * fixed total value.
 */
public class PurseItem extends Item {

    /**
     * A limit on the total value held, not on the number of coins.
     */
    private final long capacity;

    public PurseItem(long capacity, Properties properties) {
        // The coins live in a data component on the stack, so each purse has to stay a stack of
        // one.
        super(properties.stacksTo(1));
        this.capacity = capacity;
    }

    public long capacity() {
        return capacity;
    }

    public static CoinBag contents(ItemStack purse) {
        return purse.getOrDefault(ModRegistry.PURSE_CONTENTS.get(), CoinBag.EMPTY);
    }

    public static void setContents(ItemStack purse, CoinBag bag) {
        // An empty bag removes the component instead of storing it, so an emptied purse carries
        // the same data as a new one, and contents() gives CoinBag.EMPTY for both.
        if (bag.isEmpty()) {
            purse.remove(ModRegistry.PURSE_CONTENTS.get());
        } else {
            purse.set(ModRegistry.PURSE_CONTENTS.get(), bag);
        }
    }

    /** How much more this purse will hold before it is full. */
    public static long room(ItemStack purse) {
        if (!(purse.getItem() instanceof PurseItem p)) {
            return 0;
        }
        // The upgrade recipe can pour in more than the new capacity, so contents may exceed it;
        // the clamp keeps room at 0 then, never negative.
        return Math.max(0, p.capacity - contents(purse).value(CoinValues.denominations()));
    }

    /** Stores as many of {@code stack} as the purse will take and reports how many that is. */
    public static int absorb(ItemStack purse, ItemStack stack) {
        Optional<CoinValue> value = CoinValues.of(stack);
        if (value.isEmpty() || !(purse.getItem() instanceof PurseItem)) {
            return 0;
        }
        // Whole coins only: with 250 room and a coin worth 100, fit is 2.
        long fit = room(purse) / value.get().value();
        // The cast is safe because the minimum is never above the stack's int count.
        int n = (int) Math.min(fit, stack.getCount());
        if (n <= 0) {
            return 0;
        }
        setContents(purse, contents(purse).plus(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), n));
        return n;
    }

    /** Empties out as many of the largest coin the purse holds as a single stack can hold. */
    public static ItemStack takeLargest(ItemStack purse) {
        CoinBag bag = contents(purse);
        Denominations coins = CoinValues.denominations();
        // The first denomination in coins.ordered() that the purse holds is the one handed out.
        for (Denomination d : coins.ordered()) {
            long have = bag.count(d.id());
            if (have <= 0) {
                continue;
            }
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(d.id()));
            // At most one full stack: with 150 held and a max stack size of 64, 64 come out and 86
            // stay.
            int n = (int) Math.min(have, new ItemStack(item).getMaxStackSize());
            setContents(purse, bag.minus(CoinBag.of(d.id(), n)));
            return new ItemStack(item, n);
        }
        // A purse that holds coins of no denomination we know: let them out rather than trap them,
        // at most 64 at a time.
        for (Map.Entry<String, Long> e : bag.counts().entrySet()) {
            // This loop only sees ids with no known denomination, because any known coin with a
            // count has already been returned above.
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getKey()));
            int n = (int) Math.min(e.getValue(), 64);
            setContents(purse, bag.minus(CoinBag.of(e.getKey(), n)));
            return new ItemStack(item, n);
        }
        return ItemStack.EMPTY;
    }

    // A sneaking use still reaches the block, so a strongbox can fill the purse.
    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return true;
    }

    // Right-click the purse on a slot in an open inventory.

    @Override
    public boolean overrideStackedOnOther(ItemStack purse, Slot slot, ClickAction action, Player player) {
        // Only right-click is handled; returning false leaves every other click to vanilla.
        if (action != ClickAction.SECONDARY) {
            return false;
        }
        ItemStack target = slot.getItem();
        if (target.isEmpty()) {
            // Right-click an empty slot: take coins out.
            ItemStack out = takeLargest(purse);
            if (!out.isEmpty()) {
                // What the slot refuses goes back into the purse.
                ItemStack rest = slot.safeInsert(out);
                if (!rest.isEmpty()) {
                    setContents(purse, contents(purse).plus(BuiltInRegistries.ITEM.getKey(rest.getItem()).toString(), rest.getCount()));
                }
                jingle(player);
            }
            // The click is consumed even when the purse was empty.
            return true;
        }
        if (CoinValues.isCoin(target)) {
            // Right-click a stack of coins: put them in.
            long fit = room(purse) / CoinValues.of(target).map(v -> v.value()).orElse(Long.MAX_VALUE);
            // A coin with no value divides by Long.MAX_VALUE, so fit and want come out 0 and
            // nothing moves.
            int want = (int) Math.min(fit, target.getCount());
            if (want <= 0) {
                return true;
            }
            // safeTake honours the slot's own rules.
            ItemStack taken = slot.safeTake(target.getCount(), want, player);
            // The slot may hand over fewer than want. absorb checks room again, and whatever it
            // refuses goes to the player's inventory, not back to the slot.
            if (!taken.isEmpty()) {
                taken.shrink(absorb(purse, taken));
                if (!taken.isEmpty()) {
                    player.getInventory().placeItemBackInInventory(taken);
                }
                jingle(player);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack purse, ItemStack cursor, Slot slot, ClickAction action,
                                            Player player, SlotAccess access) {
        // The purse in the slot is changed too, so the slot has to allow modification.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) {
            return false;
        }
        if (cursor.isEmpty()) {
            // Empty cursor: take coins out onto it.
            ItemStack out = takeLargest(purse);
            if (!out.isEmpty()) {
                access.set(out);
                jingle(player);
            }
            return true;
        }
        if (CoinValues.isCoin(cursor)) {
            // Coins on the cursor: put in as many as the purse takes.
            int n = absorb(purse, cursor);
            if (n > 0) {
                // absorb only stored the coins, so the cursor has to give up the same n or they
                // would be duplicated.
                cursor.shrink(n);
                jingle(player);
            }
            return true;
        }
        return false;
    }

    // Right-click it in the air to count the hoard up.

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack purse = player.getItemInHand(hand);
        // The message is sent from the server only; the sound and the success result go through on
        // both sides.
        if (!level.isClientSide) {
            Denominations coins = CoinValues.denominations();
            long v = contents(purse).value(coins);
            player.displayClientMessage(
                Component.translatable("message.medici.purse",
                        MoneyFormat.compact(v, coins), MoneyFormat.total(v), MoneyFormat.total(capacity))
                    .withStyle(ChatFormatting.GOLD),
                true);
        }
        jingle(player);
        return InteractionResultHolder.sidedSuccess(purse, level.isClientSide);
    }

    static void jingle(Player player) {
        // The excluded player is null, so every nearby player hears it, the holder included.
        player.level().playSound(null, player.blockPosition(), MediciSounds.PURSE_JINGLE.get(),
            SoundSource.PLAYERS, 0.6f, 1f);
    }

    // Fill level as an item bar.

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return !contents(stack).isEmpty();
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        long v = contents(stack).value(CoinValues.denominations());
        // A 13-pixel bar: 50 held in a capacity of 200 gives round(3.25) = 3. The lower clamp
        // keeps a sliver for any non-empty purse, and the upper one caps an overfilled purse.
        return Mth.clamp((int) Math.round(13d * v / capacity), 1, 13);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0xE8B33A;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        Denominations coins = CoinValues.denominations();
        CoinBag bag = contents(stack);
        long v = bag.value(coins);
        lines.add(Component.translatable("tooltip.medici.purse.contents",
                MoneyFormat.compact(v, coins), MoneyFormat.total(capacity)).withStyle(ChatFormatting.GOLD));
        // Only known denominations get a line; coins of other ids show up in no line of their own.
        for (Denomination d : coins.ordered()) {
            long n = bag.count(d.id());
            if (n > 0) {
                lines.add(Component.literal("  " + n + " × ")
                    .append(BuiltInRegistries.ITEM.get(ResourceLocation.parse(d.id())).getDescription())
                    .withStyle(ChatFormatting.GRAY));
            }
        }
        lines.add(Component.translatable("tooltip.medici.purse.hint").withStyle(ChatFormatting.DARK_GRAY));
    }
}
