/*
 * Builds the items a finished commission yields and the texture paths its preview shows. make
 * reads the easel's order, chosen sketch and quality, and looks up the motif and frame definitions
 * in ArtCatalogue. It packs them into one Artwork record, then picks the items by commission kind.
 * build makes the same record without an easel. City views become vanilla painting items whose
 * variant comes from the motif. Crests become a banner and a shield, plus a pattern item if one is
 * registered, and also record the house's crest for later map commissions.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Painter;
import de.pelderix.medici.logic.arts.Quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.neoforged.neoforge.registries.DeferredItem;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a finished commission into items, reading the order, the chosen sketch and the
 * catalogue definitions.
 *
 * <p>{@code motif} names a {@link ArtDefs.MotifDef}; the city view resolves it to a vanilla
 * {@link PaintingVariant}, portrait/fresco use its {@code texture}.
 */
public final class ArtworkFactory {

    private ArtworkFactory() {}

    /** The preview texture path: vanilla painting texture or the motif's own PNG. */
    static String previewTexture(Commission c, Painter.Sketch s, Quality q) {
        // An unknown motif leaves def empty, and every branch below then yields "".
        Optional<ArtDefs.MotifDef> def = ArtCatalogue.motif(s.motif());
        return switch (c.kind()) {
            // The texture id gets the size appended, then becomes a file path: for example
            // "ns:portrait/x" with size "large" becomes "ns:portrait/x_large" and then
            // "ns:textures/portrait/x_large.png". The filter stops an empty texture from becoming
            // a bare "_large" path.
            case PORTRAIT -> def.map(d -> texture(d, q)).filter(t -> !t.isEmpty()).map(t -> t + "_" + c.size()).map(ArtworkFactory::textureFile).orElse("");
            // A masterwork uses the motif's masterwork painting only when one is defined, and
            // falls back to the plain painting otherwise. The id "ns:view" maps to
            // "ns:textures/painting/view.png".
            case CITY_VIEW -> def.flatMap(d -> q == Quality.MASTERWORK && d.masterworkPainting().isPresent() ? d.masterworkPainting() : d.painting())
                    .map(p -> p.getNamespace() + ":textures/painting/" + p.getPath() + ".png").orElse("");
            // Frescoes resolve exactly like portraits: texture, then size suffix, then file path.
            case FRESCO -> def.map(d -> texture(d, q)).filter(t -> !t.isEmpty()).map(t -> t + "_" + c.size()).map(ArtworkFactory::textureFile).orElse("");
            // Other kinds have no preview texture.
            default -> "";
        };
    }

    /** Turns a texture id into the full path of its PNG under {@code textures/}. */
    static String textureFile(String base) {
        // The base must be a valid resource id; a base without a colon falls into the minecraft
        // namespace.
        ResourceLocation rl = ResourceLocation.parse(base);
        return rl.getNamespace() + ":textures/" + rl.getPath() + ".png";
    }

    /**
     * Picks the masterwork texture only for MASTERWORK quality and only if present; otherwise it
     * uses the plain texture, or "" when neither exists.
     */
    static String texture(ArtDefs.MotifDef d, Quality q) {
        return (q == Quality.MASTERWORK && d.masterworkTexture().isPresent() ? d.masterworkTexture() : d.texture())
                .map(ResourceLocation::toString).orElse("");
    }

    /** The {@link Artwork} payload a finished work carries, built without an easel. */
    public static Artwork build(String kind, String motif, String size, String pose, String frameId, Quality q,
            List<ResolvableProfile> subjects, String patron, long seed) {
        Optional<ArtDefs.MotifDef> def = ArtCatalogue.motif(motif);
        Optional<ArtDefs.FrameDef> frame = ArtCatalogue.frame(frameId);
        // The argument order matches the constructor call in make. Here the painter is the fixed
        // "Master" and the day is 0, where make uses the easel's painter and the current game day.
        return new Artwork(kind, motif, size, pose, frameId, q, subjects, patron, "Master",
                0L, seed,
                def.map(d -> texture(d, q)).orElse(""),
                frame.map(f -> f.texture().toString()).orElse(""),
                frame.map(ArtDefs.FrameDef::shape).orElse("rect"),
                def.map(ArtworkFactory::ramp).orElse(List.of()));
    }

    /**
     * Parses the motif's hex colour strings, with or without a leading '#': "#FF8800" becomes
     * 0xFF8800, which is 16746496. Entries that fail to parse are dropped silently, so the list
     * can be shorter than the definition's.
     */
    static List<Integer> ramp(ArtDefs.MotifDef d) {
        List<Integer> out = new ArrayList<>();
        for (String h : d.ramp()) {
            try { out.add(Integer.parseInt(h.startsWith("#") ? h.substring(1) : h, 16)); }
            catch (NumberFormatException ignored) {}
        }
        return out;
    }

    /** What a commission produces. */
    static List<ItemStack> make(ServerLevel level, StudioEaselBlockEntity e) {
        Commission c = e.order;
        // A negative chosen index falls back to the first sketch. The easel must hold at least one
        // sketch.
        Painter.Sketch s = e.sketches.get(Math.max(0, e.chosen));
        Quality q = e.quality;
        Optional<ArtDefs.MotifDef> def = ArtCatalogue.motif(s.motif());
        Optional<ArtDefs.FrameDef> frame = ArtCatalogue.frame(s.frame());

        // The day number is game time divided by 24000 ticks per day, so a day time of 50000 gives
        // 2.
        Artwork art = new Artwork(c.kind().id(), s.motif(), c.size(), s.pose(), s.frame(), q,
                e.subjects, e.patronName, e.painter,
                level.getDayTime() / 24000L, e.seed,
                def.map(d -> texture(d, q)).orElse(""),
                frame.map(f -> f.texture().toString()).orElse(""),
                frame.map(ArtDefs.FrameDef::shape).orElse("rect"),
                def.map(ArtworkFactory::ramp).orElse(List.of()));

        List<ItemStack> out = new ArrayList<>();
        switch (c.kind()) {
            case PORTRAIT -> out.add(with(ArtsRegistry.PORTRAIT.get(), art));
            // No item results when the motif is unknown, has no painting id, or names a variant
            // missing from the registry. That empty case is what the warning below reports.
            case CITY_VIEW -> {
                // A city view is a vanilla painting.
                def.flatMap(d -> q == Quality.MASTERWORK && d.masterworkPainting().isPresent()
                                ? d.masterworkPainting() : d.painting())
                   .flatMap(p -> level.registryAccess().registryOrThrow(Registries.PAINTING_VARIANT)
                           .getHolder(ResourceLocationKey.painting(p)))
                   .ifPresent(h -> out.add(painting(h, art)));
            }
            case FRESCO -> out.add(with(ArtsRegistry.FRESCO_KIT.get(), art));
            // A size of "bust" gives the bust item; every other size gives the full statue.
            case STATUE -> out.add(with(c.size().equals("bust") ? ArtsRegistry.BUST_ITEM.get() : ArtsRegistry.STATUE_ITEM.get(), art));
            // The mask item is looked up by the commission's size string.
            case MASK -> out.add(with(ArtsRegistry.MASKS.get(c.size()).get(), art));
            case MEDAL -> out.add(with(ArtsRegistry.PORTRAIT_DIE.get(), art));
            case COLOSSUS -> out.add(with(ArtsRegistry.COLOSSUS_CONTRACT.get(), art));
            case MAP -> {
                // The map carries the easel's snapshot, if any, and the house crest.
                ItemStack m = with(ArtsRegistry.ILLUMINATED_MAP.get(), art);
                // The map snapshot is attached only when the easel has captured one.
                if (e.map != null) m.set(ArtsRegistry.MAP_SNAPSHOT.get(), e.map);
                // The house's stored crest goes into the custom data as the two-key tag built by
                // crestTag. A house without a crest gets none.
                Crests.get(level.getServer()).crest(e.house)
                        .ifPresent(cr -> m.set(DataComponents.CUSTOM_DATA, CustomData.of(crestTag(cr))));
                out.add(m);
            }
            // Decor items are indexed in the same order as Kind.DECOR's sizes. Unlike the other
            // kinds, the stack carries no Artwork.
            case DECOR -> out.add(new ItemStack(ArtsRegistry.DECOR_ITEMS.get(Kind.DECOR.sizes().indexOf(c.size())).get()));
            case SIGN -> out.add(ShopSignBlock.Item.of(c.size()));
            case CREST -> out.addAll(crest(level, e, s.motif(), q));
            default -> {}
        }
        // Reached for city views and crests whose data is missing, and for kinds the switch
        // ignores.
        if (out.isEmpty()) {
            Medici.LOGGER.warn("Commission {} at {} made nothing (missing data for {})",
                    c, e.getBlockPos(), s.motif());
        }
        return out;
    }

    /**
     * Stores the charge name and the field colour's name as strings.
     */
    static CompoundTag crestTag(Crests.Crest c) {
        CompoundTag t = new CompoundTag();
        t.putString("crest_charge", c.charge());
        t.putString("crest_field", c.field().getName());
        return t;
    }

    static ItemStack with(Item item, Artwork art) {
        ItemStack s = new ItemStack(item);
        s.set(ArtsRegistry.ARTWORK.get(), art);
        return s;
    }

    /** A vanilla painting item carrying the variant and, if given, our own {@link Artwork} snapshot. */
    public static ItemStack painting(Holder<PaintingVariant> variant, @Nullable Artwork art) {
        // The entity data names the painting entity type and the variant key, so the placed
        // painting takes that variant.
        ItemStack s = new ItemStack(Items.PAINTING);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.PAINTING).toString());
        // A holder with no registry key adds no variant entry.
        variant.unwrapKey().ifPresent(k -> tag.putString("variant", k.location().toString()));
        s.set(DataComponents.ENTITY_DATA, CustomData.of(tag));
        if (art != null) s.set(ArtsRegistry.ARTWORK.get(), art);
        return s;
    }

    /** A banner and a shield bearing the crest, plus the charge's pattern item if one is registered. */
    static List<ItemStack> crest(ServerLevel level, StudioEaselBlockEntity e, String motif, Quality q) {
        Optional<ArtDefs.MotifDef> def = ArtCatalogue.motif(motif);
        // A crest needs a motif that defines a banner pattern; otherwise nothing is made and the
        // house crest stays unchanged.
        if (def.isEmpty() || def.get().pattern().isEmpty()) return List.of();
        // The pattern path is crest_<charge>.
        String charge = def.get().pattern().get().getPath().replaceFirst("^crest_", "");

        DyeColor field = Crests.fieldColour(level.getServer(), e.house, e.patron);
        // The charge is yellow, or red when the field itself is yellow, so it never matches the
        // field.
        DyeColor metal = field == DyeColor.YELLOW ? DyeColor.RED : DyeColor.YELLOW;

        Registry<BannerPattern> patterns = level.registryAccess().registryOrThrow(Registries.BANNER_PATTERN);
        var holder = patterns.getHolder(ResourceKey
                .create(Registries.BANNER_PATTERN, def.get().pattern().get()));
        // An unregistered pattern also yields nothing, before any crest is recorded.
        if (holder.isEmpty()) return List.of();

        BannerPatternLayers.Builder layers = new BannerPatternLayers.Builder().add(holder.get(), metal);
        // Masterworks add a border in the charge's colour on top of the charge.
        if (q == Quality.MASTERWORK) patterns.getHolder(BannerPatterns.BORDER).ifPresent(b -> layers.add(b, metal));
        BannerPatternLayers built = layers.build();

        // The banner takes its base colour from the coloured banner block, while the shield needs
        // BASE_COLOR set explicitly. Both share the same layers.
        ItemStack banner = new ItemStack(BannerBlock.byColor(field).asItem());
        banner.set(DataComponents.BANNER_PATTERNS, built);
        ItemStack shield = new ItemStack(Items.SHIELD);
        shield.set(DataComponents.BASE_COLOR, field);
        shield.set(DataComponents.BANNER_PATTERNS, built);

        // This runs only once the items are ready. It replaces the house's crest, which later MAP
        // commissions read.
        Crests.get(level.getServer()).set(e.house, new Crests.Crest(charge, field));

        List<ItemStack> out = new ArrayList<>(List.of(banner, shield));
        // The pattern item is added only when one is registered under this charge.
        DeferredItem<BannerPatternItem> pi = ArtsRegistry.CREST_PATTERNS.get(charge);
        if (pi != null) out.add(new ItemStack(pi.get()));
        return out;
    }

    /** {@link ResourceKey} spelled where only {@link ResourceLocation} is to hand. */
    static final class ResourceLocationKey {
        /**
         * Wraps a bare id into a key for the painting variant registry, for use with getHolder.
         */
        static ResourceKey<PaintingVariant>
        painting(ResourceLocation id) {
            return ResourceKey
                    .create(Registries.PAINTING_VARIANT, id);
        }
    }
}
