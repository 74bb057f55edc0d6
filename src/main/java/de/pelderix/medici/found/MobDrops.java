package de.pelderix.medici.found;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.found.Patterns;
import de.pelderix.medici.logic.money.Change;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Coins dropped by mobs slain by a real player, rolled per mob-entity-type data rules: a chance, a base
 * amount, an extra "rare amount" added on top, Looting I/II/III adding +1/+2/+3, an independent chance at a
 * small batch of antiques, and a per-killer daily cap (MOB_COINS_PER_DAY). The coins are drawn from the
 * FORTUNE pool, so nothing is dropped when the draw grants nothing. These drops are added to the mob's
 * normal loot.
 */
public final class MobDrops {
    private MobDrops() {}

    public static void onDrops(LivingDropsEvent e) {
        LivingEntity mob = e.getEntity();
        if (!(mob.level() instanceof ServerLevel level)) return;
        if (e.isCanceled() || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) return;
        // Kills by fake players earn nothing; the killer is the causing entity, not the direct
        // one, so a player's arrow counts.
        if (!(e.getSource().getEntity() instanceof ServerPlayer killer) || killer instanceof FakePlayer) return;
        if (!SpawnOrigin.paysCoins(mob)) return;                    // summon_entity, dispenser, etc.

        Optional<MobDropRules.Rule> rule = MobDropRules.INSTANCE.forType(mob.getType());
        if (rule.isEmpty()) return;
        MobDropRules.Rule r = rule.get();

        RandomSource rand = mob.getRandom();
        MinecraftServer server = level.getServer();
        // Antiques roll before the coin chance and independently of it; they are not drawn from
        // the pool and do not count toward the daily cap.
        if (r.antiques() > 0 && rand.nextDouble() < r.antiqueChance())
            for (int i = 0; i < r.antiques(); i++) drop(e, mob, AntiqueCoins.random(rand));
        // nextDouble is in [0, 1), so chance 1.0 always passes and 0 never does.
        if (rand.nextDouble() >= r.chance()) return;

        long amount = Patterns.between(r.min(), r.max(), rand.nextDouble());
        if (r.rareValue() > 0 && rand.nextDouble() < r.rareChance()) amount += r.rareValue();
        int looting = EnchantmentHelper.getEnchantmentLevel(level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING), killer);
        // Looting adds at most 3, so Looting V still adds only +3.
        amount += Math.min(looting, 3);
        long today = Decree.ensureDay(server).day();
        FoundMoneyData data = FoundMoneyData.get(server);
        // The cap is applied before drawing, so the pool is never asked for more than the killer
        // may still take today.
        amount = Patterns.underCap(amount, data.taken(killer.getUUID(), today),
                MediciConfig.MOB_COINS_PER_DAY.get());
        if (amount <= 0) return;

        // The payout may be smaller than requested; only what was actually granted is dropped and counted.
        long granted = Decree.draw(server, Pool.FORTUNE, Houses.of(killer), amount, "mob_drop");
        if (granted <= 0) return;
        data.add(killer.getUUID(), granted);
        for (ItemStack s : CoinValues.stacksOf(Change.fewest(granted, CoinValues.denominations())))
            drop(e, mob, s);
    }

    static void drop(LivingDropsEvent e, LivingEntity mob, ItemStack stack) {
        // Spawned 0.3 above the mob with the normal pickup delay, like other loot.
        var item = new ItemEntity(mob.level(), mob.getX(), mob.getY() + 0.3, mob.getZ(), stack);
        item.setDefaultPickUpDelay();
        e.getDrops().add(item);
    }
}
