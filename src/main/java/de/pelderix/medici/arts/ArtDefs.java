package de.pelderix.medici.arts;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.medici.logic.arts.Rarity;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * The art catalogue's data records: each is a JSON file under
 * {@code medici/art/<dir>/}, read with these codecs.
 */
public final class ArtDefs {

    private ArtDefs() {}

    /**
     * Rarity is read with Rarity.parse and written as its lowercase name. Locale.ROOT keeps that
     * spelling independent of the server's locale.
     */
    static final Codec<Rarity> RARITY = Codec.STRING
            .xmap(Rarity::parse, r -> r.name().toLowerCase(Locale.ROOT));

    /**
     * A motif: its kind, sizes, theme, rarity and set, plus optional art
     * (textures, paintings, pattern), a colour ramp, an optional colossus
     * scheme and an optional dimension it is gated by.
     */
    public record MotifDef(
            String kind,
            List<String> sizes,
            String theme,
            Rarity rarity,
            String set,
            Optional<ResourceLocation> texture,
            Optional<ResourceLocation> masterworkTexture,
            Optional<ResourceLocation> painting,
            Optional<ResourceLocation> masterworkPainting,
            Optional<ResourceLocation> pattern,
            List<String> ramp,
            Optional<ColossusScheme> scheme,
            Optional<ResourceLocation> dimension) {

        /**
         * Only "kind" is required. Every other field has a default or may be absent, so a minimal
         * motif file holds just its kind. JSON keys use snake_case while record components use
         * camelCase.
         */
        public static final Codec<MotifDef> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("kind").forGetter(MotifDef::kind),
                Codec.STRING.listOf().optionalFieldOf("sizes", List.of()).forGetter(MotifDef::sizes),
                Codec.STRING.optionalFieldOf("theme", "").forGetter(MotifDef::theme),
                RARITY.optionalFieldOf("rarity", Rarity.COMMON).forGetter(MotifDef::rarity),
                Codec.STRING.optionalFieldOf("set", "").forGetter(MotifDef::set),
                ResourceLocation.CODEC.optionalFieldOf("texture").forGetter(MotifDef::texture),
                ResourceLocation.CODEC.optionalFieldOf("masterwork_texture").forGetter(MotifDef::masterworkTexture),
                ResourceLocation.CODEC.optionalFieldOf("painting").forGetter(MotifDef::painting),
                ResourceLocation.CODEC.optionalFieldOf("masterwork_painting").forGetter(MotifDef::masterworkPainting),
                ResourceLocation.CODEC.optionalFieldOf("pattern").forGetter(MotifDef::pattern),
                Codec.STRING.listOf().optionalFieldOf("ramp", List.of()).forGetter(MotifDef::ramp),
                ColossusScheme.CODEC.optionalFieldOf("scheme").forGetter(MotifDef::scheme),
                ResourceLocation.CODEC.optionalFieldOf("dimension").forGetter(MotifDef::dimension)
        ).apply(i, MotifDef::new));

        /** Whether the motif has its own masterwork texture or painting. */
        public boolean hasMasterwork() {
            // Either a masterwork texture or a masterwork painting is enough.
            return masterworkTexture.isPresent() || masterworkPainting.isPresent();
        }
    }

    /**
     * A frame: its family, texture and shape (default {@code "rect"}).
     */
    public record FrameDef(String family, ResourceLocation texture, String shape) {
        /**
         * "family" and "texture" are required, so a file lacking either fails to load. "shape"
         * falls back to "rect".
         */
        public static final Codec<FrameDef> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("family").forGetter(FrameDef::family),
                ResourceLocation.CODEC.fieldOf("texture").forGetter(FrameDef::texture),
                Codec.STRING.optionalFieldOf("shape", "rect").forGetter(FrameDef::shape)
        ).apply(i, FrameDef::new));
    }

    /** A pose: the kinds it supports and whether it is bust-only. */
    public record PoseDef(List<String> kinds, boolean bustOnly) {
        /**
         * "kinds" is required, and "bust_only" defaults to false. The catalogue copies the kinds
         * into a set, so duplicates collapse.
         */
        public static final Codec<PoseDef> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.listOf().fieldOf("kinds").forGetter(PoseDef::kinds),
                Codec.BOOL.optionalFieldOf("bust_only", false).forGetter(PoseDef::bustOnly)
        ).apply(i, PoseDef::new));
    }

    /** A theme: only its sort order. */
    public record ThemeDef(int order) {
        /**
         * "order" defaults to 0, so themes without one tie and are then ordered by id in the
         * catalogue.
         */
        public static final Codec<ThemeDef> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.optionalFieldOf("order", 0).forGetter(ThemeDef::order)
        ).apply(i, ThemeDef::new));
    }

    /**
     * A colossus texture scheme: the shade textures, then the core, ornament,
     * eyes, plinth and plinth trim textures.
     */
    public record ColossusScheme(List<ResourceLocation> shades, ResourceLocation core,
                                 ResourceLocation ornament, ResourceLocation eyes,
                                 ResourceLocation plinth, ResourceLocation plinthTrim) {
        /**
         * Every field is required. If one is missing, the scheme cannot be read and the motif's
         * parse reports an error.
         */
        public static final Codec<ColossusScheme> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.listOf().fieldOf("shades").forGetter(ColossusScheme::shades),
                ResourceLocation.CODEC.fieldOf("core").forGetter(ColossusScheme::core),
                ResourceLocation.CODEC.fieldOf("ornament").forGetter(ColossusScheme::ornament),
                ResourceLocation.CODEC.fieldOf("eyes").forGetter(ColossusScheme::eyes),
                ResourceLocation.CODEC.fieldOf("plinth").forGetter(ColossusScheme::plinth),
                ResourceLocation.CODEC.fieldOf("plinth_trim").forGetter(ColossusScheme::plinthTrim)
        ).apply(i, ColossusScheme::new));
    }
}
