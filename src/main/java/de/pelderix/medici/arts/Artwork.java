/*
 * Holds everything one artwork item carries and turns it to and from saved data and network
 * packets. The same field layout is used for the codec, the stream codec and the record, so a
 * field added to the record must also be added to CODEC. describe builds the tooltip from the
 * fields, and motifKey and key turn content ids into translation keys for it.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Quality;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.component.ResolvableProfile;

/** What an artwork carries: identity and provenance to show, and the data to draw it. */
public record Artwork(String kind, String motif, String size, String pose, String frame, Quality quality,
                      List<ResolvableProfile> subjects, String patron, String painter, long day,
                      long seed, String texture, String frameTexture, String frameShape,
                      List<Integer> ramp) {
    /**
     * Reads a quality by upper-casing the stored string before Enum.valueOf, so "masterwork" loads
     * as MASTERWORK. An unknown name becomes a DataResult error instead of an exception, so one
     * bad value can't crash a load. Writing stores the lower-case name.
     */
    static final Codec<Quality> QUALITY = Codec.STRING.comapFlatMap(
            s -> {
                try {
                    return DataResult.success(Quality.valueOf(s.toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException e) {
                    return DataResult.error(() -> "unknown quality " + s);
                }
            },
            q -> q.name().toLowerCase(Locale.ROOT));

    /**
     * Only "kind" is required. Every other field falls back to a default when absent: empty
     * strings, zero day and seed, empty lists, quality FINE and frame shape "rect". The group
     * order must match the record's constructor order, because Artwork::new takes the values
     * positionally.
     */
    public static final Codec<Artwork> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("kind").forGetter(Artwork::kind),
            Codec.STRING.optionalFieldOf("motif", "").forGetter(Artwork::motif),
            Codec.STRING.optionalFieldOf("size", "").forGetter(Artwork::size),
            Codec.STRING.optionalFieldOf("pose", "").forGetter(Artwork::pose),
            Codec.STRING.optionalFieldOf("frame", "").forGetter(Artwork::frame),
            QUALITY.optionalFieldOf("quality", Quality.FINE).forGetter(Artwork::quality),
            ResolvableProfile.CODEC.listOf().optionalFieldOf("subjects", List.of()).forGetter(Artwork::subjects),
            Codec.STRING.optionalFieldOf("patron", "").forGetter(Artwork::patron),
            Codec.STRING.optionalFieldOf("painter", "").forGetter(Artwork::painter),
            Codec.LONG.optionalFieldOf("day", 0L).forGetter(Artwork::day),
            Codec.LONG.optionalFieldOf("seed", 0L).forGetter(Artwork::seed),
            Codec.STRING.optionalFieldOf("texture", "").forGetter(Artwork::texture),
            Codec.STRING.optionalFieldOf("frame_texture", "").forGetter(Artwork::frameTexture),
            Codec.STRING.optionalFieldOf("frame_shape", "rect").forGetter(Artwork::frameShape),
            Codec.INT.listOf().optionalFieldOf("ramp", List.of()).forGetter(Artwork::ramp)
    ).apply(i, Artwork::new));

    /**
     * The network form is built from the same codec with registry access, so a client decodes
     * exactly what the server saved.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Artwork> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public Optional<Kind> kindEnum() {
        return Kind.byId(kind);
    }

    public int[] dims() {
        return Kind.dims(size);
    }

    public boolean masterwork() {
        return quality == Quality.MASTERWORK;
    }

    /** Translation key of a motif id. */
    public static String motifKey(String motif) {
        return key("art", motif);
    }

    /** A content id ("namespace:path") mapped to its translation key ("prefix.namespace.path");
     *  ids without a namespace use medici, and slashes in the path become dots. */
    public static String key(String prefix, String id) {
        // With no colon the id is put under medici, so key("pose", "sit/left") gives
        // "pose.medici.sit.left". With a colon the part before it is the namespace, so key("art",
        // "foo:bar/baz") gives "art.foo.bar.baz". Only the path's slashes become dots.
        int c = id.indexOf(':');
        return c < 0 ? prefix + ".medici." + id.replace('/', '.')
                : prefix + "." + id.substring(0, c) + "." + id.substring(c + 1).replace('/', '.');
    }

    public static String subjectName(ResolvableProfile p) {
        // Uses the profile's own name when it has one, else the name from its game profile.
        return p.name().orElseGet(() -> p.gameProfile().getName());
    }

    /**
     * Adds the tooltip lines for this artwork.
     */
    public void describe(Consumer<Component> out) {
        if (!motif.isEmpty())
            out.accept(Component.translatable(motifKey(motif)).withStyle(ChatFormatting.YELLOW));
        if (!subjects.isEmpty())
            out.accept(Component.translatable("tooltip.medici.art.subject",
                    String.join(", ", subjects.stream().map(Artwork::subjectName).toList())).withStyle(ChatFormatting.GRAY));
        if (!pose.isEmpty())
            out.accept(Component.translatable("tooltip.medici.art.pose",
                    Component.translatable(key("pose", pose))).withStyle(ChatFormatting.GRAY));
        if (!frame.isEmpty())
            out.accept(Component.translatable("tooltip.medici.art.frame",
                    Component.translatable(key("frame", frame))).withStyle(ChatFormatting.GRAY));
        // indexOf('x') > 0 needs at least one character before an 'x', so a size such as "x3" or
        // one with no 'x' never reaches dims().
        if (!size.isEmpty() && size.indexOf('x') > 0)
            out.accept(Component.translatable("tooltip.medici.art.size",
                    dims()[0], dims()[1]).withStyle(ChatFormatting.DARK_GRAY));
        // This is the only line added for every artwork. Masterworks show in gold and all other
        // qualities in gray.
        out.accept(Component.translatable("tooltip.medici.art.quality." + quality.name().toLowerCase(Locale.ROOT))
                .withStyle(masterwork() ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        // The signature line shows the painter with the stored day number.
        if (!painter.isEmpty())
            out.accept(Component.translatable("tooltip.medici.art.signed", painter, day)
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        if (!patron.isEmpty())
            out.accept(Component.translatable("tooltip.medici.art.patron", patron).withStyle(ChatFormatting.DARK_GRAY));
    }
}
