/*
 * Acts as a global loot modifier that picks the first rule whose table patterns match the
 * generated table's id and may add antique coins to that loot. When a real player opens the loot,
 * it may also add money drawn from the fortune pool. The codec reads the rule list from the
 * modifier's data. Optional rule fields default to zero, except chance, which defaults to 1.0.
 * Drawn money is paid either as one letter of exchange carrying the granted sum, or as coin stacks
 * built by Change.fewest over the coin denominations.
 */
package de.pelderix.medici.found;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.medici.bank.LetterData;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.found.Patterns;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.registry.ModRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.common.util.FakePlayer;

/** Loot chests get old coin and, for a living player, occasionally real money from the fortune pool. */
public class CoinsInChests extends LootModifier {

	public static final MapCodec<CoinsInChests> CODEC = RecordCodecBuilder.mapCodec(i -> codecStart(i)
			.and(Rule.CODEC.listOf().fieldOf("rules").forGetter(m -> m.rules))
			.apply(i, CoinsInChests::new));

	/**
	 * A max of 0 turns off the money branch, and antiques of 0 turns off the antique branch. With
	 * the defaults, a rule that names only tables changes nothing.
	 */
	public record Rule(List<String> tables, double chance,
			long min, long max, int antiques, double antiqueChance, double letterChance) {
		public static final Codec<Rule> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.STRING.listOf().fieldOf("tables").forGetter(Rule::tables),
				Codec.DOUBLE.optionalFieldOf("chance", 1.0).forGetter(Rule::chance),
				Codec.LONG.optionalFieldOf("min", 0L).forGetter(Rule::min),
				Codec.LONG.optionalFieldOf("max", 0L).forGetter(Rule::max),
				Codec.INT.optionalFieldOf("antiques", 0).forGetter(Rule::antiques),
				Codec.DOUBLE.optionalFieldOf("antique_chance", 0.0).forGetter(Rule::antiqueChance),
				Codec.DOUBLE.optionalFieldOf("letter_chance", 0.0).forGetter(Rule::letterChance)
		).apply(i, Rule::new));
	}

	final List<Rule> rules;

	public CoinsInChests(LootItemCondition[] conditions, List<Rule> rules) {
		super(conditions);
		this.rules = rules;
	}

	@Override
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
		String table = ctx.getQueriedLootTableId().toString();
		// first matching rule wins, so order them specific-to-general
		Rule rule = rules.stream().filter(r -> Patterns.matches(table, r.tables())).findFirst().orElse(null);
		if (rule == null) return loot;
		RandomSource rand = ctx.getRandom();
		MinecraftServer server = ctx.getLevel().getServer();

		// One antiqueChance roll decides whether any antiques are added. The count is 1 plus
		// nextInt(antiques), so antiques = 3 gives between 1 and 3 coins.
		if (rule.antiques() > 0 && rand.nextDouble() < rule.antiqueChance())
			for (int i = 0, n = 1 + rand.nextInt(rule.antiques()); i < n; i++) loot.add(AntiqueCoins.random(rand));

		// only real players, not fake players
		boolean forPlayer = ctx.getParamOrNull(LootContextParams.THIS_ENTITY)
				instanceof ServerPlayer sp && !(sp instanceof FakePlayer);
		if (forPlayer && rule.max() > 0 && rand.nextDouble() < rule.chance()) {
			long amount = Patterns.between(rule.min(), rule.max(), rand.nextDouble());
			// Only the granted amount is paid out, not the requested one. A result of 0 or less
			// sends the loot to the antique fallback.
			long granted = Decree.draw(server, Pool.FORTUNE, "", amount, "chest_loot");
			if (granted > 0) {
				// The letterChance roll happens only after a successful draw, so a letter always
				// carries a positive sum.
				if (rule.letterChance() > 0 && rand.nextDouble() < rule.letterChance()) {
					// Sometimes paid as a letter of exchange instead of coins.
					ItemStack letter = new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get());
					letter.set(ModRegistry.LETTER.get(), new LetterData(granted, "a drowned merchant", "", "", false));
					loot.add(letter);
				} else
					loot.addAll(CoinValues.stacksOf(Change.fewest(granted, CoinValues.denominations())));
			} else
				loot.add(AntiqueCoins.random(rand)); // nothing drawn from the pool: an antique coin instead
		}
		return loot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return ModRegistry.COINS_IN_CHESTS.get();
	}
}
