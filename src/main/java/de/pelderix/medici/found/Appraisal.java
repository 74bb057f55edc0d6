package de.pelderix.medici.found;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.pelderix.medici.Medici;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Item values loaded from medici/appraisal data files, by item id or by "#tag".
 * An item in neither has no value.
 */
public final class Appraisal extends SimpleJsonResourceReloadListener {
	public static final Appraisal INSTANCE = new Appraisal();

	/**
	 * Each reload swaps in new immutable collections, and volatile lets readers on other threads
	 * see either the whole old set or the whole new one.
	 */
	private volatile Map<String, Double> items = Map.of();
	private volatile List<Map.Entry<TagKey<Item>, Double>> tags = List.of();

	private Appraisal() { super(new Gson(), "medici/appraisal"); }

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> json, ResourceManager rm, ProfilerFiller profiler) {
		Map<String, Double> it = new LinkedHashMap<>();
		Map<String, Double> tg = new LinkedHashMap<>();
		// files are applied in id order; a later entry overwrites an earlier one
		json.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(en -> {
			try {
				en.getValue().getAsJsonObject().getAsJsonObject("values").entrySet().forEach(v -> {
					double value = v.getValue().getAsDouble();
					// Zero and negative values are skipped, so such an entry cannot override an
					// earlier positive one.
					if (value <= 0) return;
					if (v.getKey().startsWith("#")) tg.put(v.getKey().substring(1), value);
					else it.put(v.getKey(), value);
				});
			} catch (RuntimeException ex) {
				// Entries put before the error in that file stay in effect; only the rest of the
				// file is lost.
				Medici.LOGGER.warn("Bad appraisal file {}: {}", en.getKey(), ex.getMessage());
			}
		});
		items = Map.copyOf(it);
		List<Map.Entry<TagKey<Item>, Double>> t = new ArrayList<>();
		tg.forEach((k, v) -> {
			try {
				t.add(Map.entry(TagKey.create(Registries.ITEM, ResourceLocation.parse(k)), v));
			} catch (RuntimeException ex) {
				Medici.LOGGER.warn("Bad appraisal tag #{}: {}", k, ex.getMessage());
			}
		});
		tags = List.copyOf(t);
	}

	/** The value by item id, else by the first matching tag, else empty. */
	public Optional<Double> value(ItemStack stack) {
		Double v = items.get(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
		if (v != null) return Optional.of(v);
		// Tags are tried in the order they first appeared across the sorted files. A later file
		// changes a tag's value but not its position.
		for (var e : tags) if (stack.is(e.getKey())) return Optional.of(e.getValue());
		return Optional.empty();
	}

	/** Flat id table; tag entries are not included. */
	public Map<String, Double> items() { return items; }
}
