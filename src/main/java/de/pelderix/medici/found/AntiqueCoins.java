package de.pelderix.medici.found;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import de.pelderix.medici.Medici;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

public final class AntiqueCoins {
	private AntiqueCoins() {}

	/** Face value per item, from a data map; values must be positive. */
	public static final DataMapType<Item, Long> VALUES = DataMapType.builder(Medici.id("antique_values"), Registries.ITEM,
			Codec.LONG.validate(v -> v > 0 ? DataResult.success(v) : DataResult.error(() -> "value must be > 0")))
			.synced(Codec.LONG, false).build();

	public static void register(RegisterDataMapTypesEvent e) { e.register(VALUES); }

	/** The face value of a stack, if its item carries one. */
	public static Optional<Long> value(ItemStack stack) {
		// Both an empty stack and an item without an entry in the data map give empty.
		return stack.isEmpty() ? Optional.empty() : Optional.ofNullable(stack.getItemHolder().getData(VALUES));
	}

	/** A weighted random antique coin; the rarer coins come last. */
	public static ItemStack random(RandomSource r) {
		// The cut points give 45% worn groat, 30% trade token, 18% old ducat and 7% hyperpyron.
		double x = r.nextDouble();
		Item i;
		if (x < 0.45) i = ModRegistry.WORN_GROAT.get();
		else if (x < 0.75) i = ModRegistry.TRADE_TOKEN.get();
		else if (x < 0.93) i = ModRegistry.OLD_DUCAT.get();
		else i = ModRegistry.HYPERPYRON.get();
		return new ItemStack(i);
	}

	/** The whole repertoire. */
	public static List<Item> all() {
		// Listed in the same order as the odds in random().
		return List.of(ModRegistry.WORN_GROAT.get(), ModRegistry.TRADE_TOKEN.get(),
				ModRegistry.OLD_DUCAT.get(), ModRegistry.HYPERPYRON.get());
	}
}
