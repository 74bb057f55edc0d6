/*
 * Loads mob drop rules from JSON files under "medici/mob_drops" on each resource reload and serves
 * them to callers through the single shared INSTANCE. apply parses every file into a Rule, skips
 * any file that fails to parse, and publishes the finished list in one assignment. forType scans
 * that list and returns the first Rule whose entries match the given entity type.
 */
package de.pelderix.medici.found;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.pelderix.medici.Medici;

import java.util.ArrayList;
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
import net.minecraft.world.entity.EntityType;

/**
 * Mob coin/antique drop rules, loaded from data/*\/medici/mob_drops/. A rule matches an entity type by
 * registry id or by its tags ("#namespace:tag"); rules are evaluated in file-path order and the FIRST
 * match wins, so put specific ones before broad ones.
 */
public final class MobDropRules extends SimpleJsonResourceReloadListener {
    public static final MobDropRules INSTANCE = new MobDropRules();

    /** @param entities mixed list: registry ids and "#tag" entries (entity-type tags). */
    public record Rule(List<String> entities, double chance, long min, long max, long rareValue,
                       double rareChance, int antiques, double antiqueChance) {
        boolean matches(EntityType<?> type) {
            // Plain entries must equal this full id string, namespace included, e.g.
            // "minecraft:zombie".
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(type).toString();
            for (String e : entities) {
                if (e.startsWith("#")) {
                    if (type.is(TagKey.create(Registries.ENTITY_TYPE,
                            ResourceLocation.parse(e.substring(1))))) return true;
                } else if (e.equals(id)) return true;
            }
            return false;
        }
    }

    /**
     * Volatile so forType sees a fully built list after a reload; it starts empty, so forType
     * returns empty before the first load.
     */
    private volatile List<Rule> rules = List.of();

    private MobDropRules() {
        super(new Gson(), "medici/mob_drops");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> json, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        List<Rule> out = new ArrayList<>();
        // Sorting by resource id fixes the order whatever the map's iteration order.
        json.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            try {
                JsonObject o = entry.getValue().getAsJsonObject();
                List<String> ents = new ArrayList<>();
                o.getAsJsonArray("entities").forEach(x -> ents.add(x.getAsString()));
                // Absent fields default to 1.0 for chance and 0 for the rest; the casts truncate,
                // so a min of 2.9 becomes 2.
                out.add(new Rule(ents,
                        num(o, "chance", 1.0), (long) num(o, "min", 0), (long) num(o, "max", 0),
                        (long) num(o, "rare_value", 0), num(o, "rare_chance", 0),
                        (int) num(o, "antiques", 0), num(o, "antique_chance", 0)));
            } catch (RuntimeException ex) {
                // A non-object file or a missing "entities" array lands here, and the other files
                // still load.
                Medici.LOGGER.warn("Bad mob drop rule {}: {}", entry.getKey(), ex.getMessage());
            }
        });
        // Assigned once, after every file is parsed, so readers never see a half-built list.
        this.rules = List.copyOf(out);
    }

    /**
     * A present but non-numeric value throws, which apply catches.
     */
    static double num(JsonObject o, String k, double d) { return o.has(k) ? o.get(k).getAsDouble() : d; }

    public Optional<Rule> forType(EntityType<?> type) {
        return rules.stream().filter(r -> r.matches(type)).findFirst();
    }
}
