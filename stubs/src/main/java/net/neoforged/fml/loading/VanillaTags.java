// Part of the host program (Host): the members of the game's and NeoForge's own (c:) tags that the mod's
// data and code name but whose data files are not here. Only entries registered in the stand-in bind.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Vanilla tag members by registry and tag; the data pack's own files of the same tag add to them. */
final class VanillaTags {
    private VanillaTags() {}

    private static final String[] COLOURS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};

    private static final Map<String, List<String>> ITEM = Map.ofEntries(
            Map.entry("c:chests/wooden", List.of("chest", "trapped_chest")),
            Map.entry("c:dusts/redstone", List.of("redstone")),
            Map.entry("c:feathers", List.of("feather")),
            Map.entry("c:gems/diamond", List.of("diamond")),
            Map.entry("c:gems/lapis", List.of("lapis_lazuli")),
            Map.entry("c:glass_blocks/colorless", List.of("glass")),
            Map.entry("c:glass_panes", List.of("glass_pane")),
            Map.entry("c:ingots/copper", List.of("copper_ingot")),
            Map.entry("c:ingots/gold", List.of("gold_ingot")),
            Map.entry("c:ingots/iron", List.of("iron_ingot")),
            Map.entry("c:leathers", List.of("leather")),
            Map.entry("c:nuggets/gold", List.of("gold_nugget")),
            Map.entry("c:nuggets/iron", List.of("iron_nugget")),
            Map.entry("c:rods/wooden", List.of("stick")),
            Map.entry("c:seeds", List.of("wheat_seeds", "beetroot_seeds", "melon_seeds", "pumpkin_seeds", "torchflower_seeds")),
            Map.entry("c:strings", List.of("string")),
            Map.entry("minecraft:logs", each(WOODS, "%s_log", "stripped_%s_log")),
            Map.entry("minecraft:planks", each(WOODS, "%s_planks")),
            Map.entry("minecraft:small_flowers", List.of(net.minecraft.world.level.block.Blocks.SMALL_FLOWERS)),
            Map.entry("minecraft:wool", each(COLOURS, "%s_wool")));

    private static final Map<String, List<String>> BLOCK = Map.ofEntries(
            Map.entry("c:chests/wooden", List.of("chest", "trapped_chest")),
            Map.entry("c:glass_blocks/colorless", List.of("glass")),
            Map.entry("c:glass_panes", List.of("glass_pane")),
            Map.entry("minecraft:logs", each(WOODS, "%s_log", "stripped_%s_log")),
            Map.entry("minecraft:planks", each(WOODS, "%s_planks")),
            Map.entry("minecraft:wool", each(COLOURS, "%s_wool")));

    private static List<String> each(String[] kinds, String... patterns) {
        List<String> out = new java.util.ArrayList<>();
        for (String p : patterns) for (String k : kinds) out.add(p.formatted(k));
        return out;
    }

    /** registry id -> tag id -> member ids. */
    static Map<ResourceLocation, Map<ResourceLocation, List<String>>> all() {
        return Map.of(ResourceLocation.withDefaultNamespace("item"), ids(ITEM), ResourceLocation.withDefaultNamespace("block"), ids(BLOCK));
    }

    private static Map<ResourceLocation, List<String>> ids(Map<String, List<String>> m) {
        Map<ResourceLocation, List<String>> out = new java.util.HashMap<>();
        m.forEach((k, v) -> out.put(ResourceLocation.parse(k), v));
        return out;
    }

    /** The vanilla members of one tag as tag file entries (empty when it is no vanilla tag known here). */
    static List<JsonElement> entries(ResourceLocation registry, ResourceLocation tag) {
        List<String> ids = all().getOrDefault(registry, Map.of()).get(tag);
        return ids == null ? List.of() : ids.stream().<JsonElement>map(s -> new JsonPrimitive("minecraft:" + s)).toList();
    }
}
