/*
 * A visiting merchant mob that cannot be leashed or ridden, never despawns with distance, and
 * takes only damage that bypasses invulnerability. A caller places it and then calls arrive, which
 * ties it to a house, sets a per-player payment cap from the Merchant Pool, and rolls the wishes
 * it will pay for. Right-clicking sends the merchant to the player's client, and deliver later
 * checks the inventory, the cap and the pool before it takes items and pays coins. On the server
 * its age grows each tick until STAY_TICKS, when it rings a bell and removes itself. Wishes, home,
 * cap, age and per-player totals are saved with the entity and restored on load.
 */
package de.pelderix.medici.townsfolk;

import de.pelderix.medici.Medici;
import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.found.Appraisal;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.econ.WishPicks;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.MediciSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A visiting merchant: stays near their house for one day, then leaves.
 * They pay for delivered wishes from the Merchant Pool, up to a cap per
 * player. Only damage that bypasses invulnerability can hurt them.
 */
public class MerchantEntity extends PathfinderMob {
    /**
     * age is compared after it is incremented, so removal happens on the tick where age reaches
     * 24,001.
     */
    public static final int STAY_TICKS = 24_000; // one full day

    /**
     * Wishes are addressed by index from deliver, so their order must stay stable; only non-empty
     * wishes are ever kept.
     */
    private final List<Wish> wishes = new ArrayList<>();
    /**
     * The running total paid to each player's UUID, checked against playerCap before every payment
     * and stored under "paid".
     */
    private final Map<UUID, Long> paidTo = new HashMap<>();
    /**
     * BlockPos.ZERO means no home is set, and loading skips the movement restriction in that case.
     */
    private BlockPos home = BlockPos.ZERO;
    /**
     * It is never below 10.
     */
    private long playerCap; // 15% of the Merchant Pool, set at arrive
    /**
     * Ticks spent in the world, counted only on the server and saved, so a reload does not restart
     * the stay.
     */
    private int age;
    /**
     * Items appraised outside this price range are left out of the wish roll.
     */
    static final double MIN_PRICE = 0.01;
    static final double MAX_PRICE = 40.0;

    /**
     * Invulnerability and persistence are set at construction, so they hold before arrive is ever
     * called.
     */
    public MerchantEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        setInvulnerable(true);
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder attributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.45);
    }

    @Override
    protected void registerGoals() {
        // Looking at players within 8 blocks takes priority over wandering and idle looking
        // around.
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8));
        goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.35));
        goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    /** Arrival: roll wishes, tether to the house, and announce. */
    public void arrive(BlockPos house, long merchantPool) {
        this.home = house;
        // Integer arithmetic: a pool of 1000 gives a cap of 150, while a pool of 50 gives 7, which
        // the floor raises to 10.
        this.playerCap = Math.max(10L, merchantPool * 15L / 100L);
        wishes.clear();
        // nextInt(3) returns 0 to 2, so 3 to 5 wishes are rolled.
        var rolled = new ArrayList<>(Wishes.roll(random, 3 + random.nextInt(3)));
        if (level() instanceof ServerLevel sl) {
            // listeners get the rolled list before it is kept
            MediciEvent.post(new MediciEvent.MerchantWishes(sl, house, rolled));
        }
        // skip empty rolls, keep at most 8
        rolled.stream().filter(w -> !w.item().isEmpty()).limit(8).forEach(wishes::add);
        // Keeps the strolling goal within 12 blocks of the house.
        this.restrictTo(house, 12);
        // A null player means every nearby player hears the sound.
        level().playSound(null, blockPosition(), MediciSounds.MERCHANT_ARRIVE.get(), getSoundSource(), 1f, 1f);
    }

    public List<Wish> wishes() {
        // Callers get an unmodifiable copy, so they cannot change the merchant's wishes.
        return List.copyOf(wishes);
    }

    public BlockPos home() {
        return home;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && ++age > STAY_TICKS) {
            level().playSound(null, blockPosition(), SoundEvents.BELL_BLOCK, getSoundSource(), 0.6f, 0.6f);
            discard(); // they depart
        }
    }

    public boolean canBeLeashed() {
        return false;
    }

    protected boolean canRide(Entity vehicle) {
        return false;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Only the server sends the merchant to the player; both sides report success so the
        // client swings its hand.
        if (!level().isClientSide && player instanceof ServerPlayer sp)
                MediciNetwork.sendMerchant(sp, this);
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    /** A plain matching stack: same item, untinkered. */
    static boolean plain(ItemStack s, ItemStack w) {
        // Count is ignored here, and enchanted, damaged or renamed stacks never match a wish.
        return ItemStack.isSameItem(s, w) && !s.isEnchanted() && !s.isDamaged() && !s.has(DataComponents.CUSTOM_NAME);
    }

    /** Server-side: take one wish's items from the player's inventory and
     *  pay for them. Returns a message for the player. */
    public Component deliver(ServerPlayer p, int i) {
        // An out-of-range index, for example a stale one from the client, changes nothing and
        // returns an empty message.
        if (i < 0 || i >= wishes.size()) return Component.empty();
        Wish w = wishes.get(i);
        int have = 0;
        // Only the main inventory list is counted, so armour and offhand stacks are not used.
        for (ItemStack s : p.getInventory().items) if (plain(s, w.item())) have += s.getCount();
        if (have < w.item().getCount())
                return Component.translatable("message.medici.merchant.need", w.item().getCount(), w.item().getHoverName());
        long price = w.price();
        // If a player has been paid 100, a price of 60 against a cap of 150 is refused, because
        // 160 is more than 150.
        if (paidTo.getOrDefault(p.getUUID(), 0L) + price > playerCap)
                return Component.translatable("message.medici.merchant.enough");
        // Every check runs before any item is taken, so a refusal or an empty pool leaves the
        // inventory unchanged.
        if (!Decree.drawAll(((ServerLevel) level()).getServer(),
                        Pool.MERCHANT, Houses.of(p), price, "merchant"))
                return Component.translatable("message.medici.merchant.no_money");
        // take the wish, pay change
        int left = w.item().getCount();
        // Stacks are shrunk in inventory order until the wished count is met; the earlier count
        // guarantees there are enough.
        for (ItemStack s : p.getInventory().items) {
            if (left <= 0) break;
            if (!plain(s, w.item())) continue;
            int n = Math.min(left, s.getCount());
            s.shrink(n);
            left -= n;
        }
        // The price is split into coins over the known denominations and handed to the player.
        Wallet.give(p, Change.fewest(price, CoinValues.denominations()));
        // The player's total is raised only after a successful payment.
        paidTo.merge(p.getUUID(), price, Long::sum);
        wishes.set(i, w.deliveredOnce());
        level().playSound(null, blockPosition(), SoundEvents.VILLAGER_YES, getSoundSource(), 1f, 1f);
        return Component.translatable("message.medici.merchant.paid", MoneyFormat.compact(price, CoinValues.denominations()));
    }

    /** Only damage that bypasses invulnerability gets through. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Short-circuiting means super.hurt runs only for damage that bypasses invulnerability.
        return source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && super.hurt(source, amount);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level,
                    DamageSource source, boolean recentlyHit) {
        // no drops
    }

    @Override
    public boolean removeWhenFarAway(double dist) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        ListTag l = new ListTag();
        // Each wish serialises its item through the registry access.
        for (Wish w : wishes) l.add(w.save(registryAccess()));
        tag.put("wishes", l);
        tag.putLong("home", home.asLong());
        tag.putLong("cap", playerCap);
        tag.putInt("age", age);
        CompoundTag paid = new CompoundTag();
        paidTo.forEach((k, v) -> paid.putLong(k.toString(), v));
        tag.put("paid", paid);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        wishes.clear();
        // 10 is the NBT type id for compound tags, so entries of any other type are ignored.
        for (Tag t : tag.getList("wishes", 10)) {
            Wish w = Wish.load((CompoundTag) t, registryAccess());
            // Empty wishes are dropped, as arrive does, which keeps every stored wish deliverable.
            if (!w.item().isEmpty()) wishes.add(w);
        }
        home = BlockPos.of(tag.getLong("home"));
        // A missing key reads as zero.
        playerCap = tag.getLong("cap");
        age = tag.getInt("age");
        paidTo.clear();
        CompoundTag paid = tag.getCompound("paid");
        for (String k : paid.getAllKeys()) {
            try {
                // Keys that are not valid UUIDs are skipped and do not stop the load.
                paidTo.put(UUID.fromString(k), paid.getLong(k));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Only home is stored, so the 12-block restriction is applied again here.
        if (!home.equals(BlockPos.ZERO)) this.restrictTo(home, 12);
    }

    /**
     * Items in this tag join the wish pool and are drawn four times as
     * often as other appraised items.
     */
    public static final TagKey<Item> WISHES =
            TagKey.create(Registries.ITEM, Medici.id("merchant_wishes"));

    public static List<Wish> rollWishes(RandomSource r, int n) {
        return Wishes.roll(r, n);
    }

    static final class Wishes {
        static List<Wish> roll(RandomSource r, int n) {
            // A LinkedHashMap keeps a fixed order so the weights array lines up with pool indices
            // later on.
            Map<String, Double> prices = new LinkedHashMap<>(Appraisal.INSTANCE.items());
            Set<String> wished = new HashSet<>();
            // Tagged items join the pool only if the appraisal gives them a value, and putIfAbsent
            // keeps an item's existing appraisal price.
            for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(WISHES)) {
                String id = BuiltInRegistries.ITEM.getKey(holder.value()).toString();
                Appraisal.INSTANCE.value(new ItemStack(holder.value())).ifPresent(v -> {
                    prices.putIfAbsent(id, v);
                    wished.add(id);
                });
            }
            List<Map.Entry<String, Double>> pool = new ArrayList<>(prices.entrySet());
            pool.removeIf(e -> e.getValue() < MIN_PRICE || e.getValue() > MAX_PRICE);
            // tagged items weigh four times as much
            double[] weights = new double[pool.size()];
            // An item that is both appraised and tagged gets weight 4; others get 1.
            for (int i = 0; i < weights.length; i++) weights[i] = wished.contains(pool.get(i).getKey()) ? 4.0 : 1.0;
            // draw n entries by weight
            List<Map.Entry<String, Double>> drawn = new ArrayList<>();
            // Each picked index refers to a position in the filtered pool.
            for (int i : WishPicks.pick(weights, n, r::nextDouble)) drawn.add(pool.get(i));
            pool = drawn;
            List<Wish> out = new ArrayList<>();
            for (var e : pool) {
                // An id that no longer maps to an item resolves to air and is skipped.
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getKey()));
                if (item == Items.AIR) continue;
                int maxStack = new ItemStack(item).getMaxStackSize();
                // Picks a target total value from 16 to 63.
                double target = 16 + r.nextInt(48);
                // A value of 0.5 and a target of 30 give 60 items when the stack limit is 64; a
                // value of 40 gives ceil(0.4) = 1 item.
                int count = (int) Math.max(1, Math.min(maxStack, Math.ceil(target / e.getValue())));
                // Continuing those cases, 60 items at 0.5 cost 30 and one item at 40 costs 40; the
                // price is never below 1.
                long price = Math.max(1, Math.round(count * e.getValue()));
                out.add(new Wish(new ItemStack(item, count), price, 0));
            }
            return out;
        }
    }
}
