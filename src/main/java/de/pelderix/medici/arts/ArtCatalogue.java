/*
 * Four reload listeners each read the JSON files of their own medici/art subfolder, decode them
 * with a codec and keep the results in a map that is swapped whole on each reload. catalogue reads
 * all four maps, drops motifs whose dimension the running server lacks, and copies the rest into a
 * Catalogue keyed by string ids. motif and frame look up single definitions by id. The maps stay
 * empty until addListeners has registered the loaders and a reload has run, so earlier callers see
 * an empty catalogue.
 */
package de.pelderix.medici.arts;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.arts.Catalogue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * The data-driven art catalogue: motifs, frames, poses and themes are
 * JSON-loaded via {@code AddReloadListenerEvent}. {@link #catalogue} turns
 * them into a plain {@link Catalogue}.
 */
public final class ArtCatalogue {

    private ArtCatalogue() {}

    /** Lenient per-id loader: parse errors are logged, partial results kept. */
    public static final class Loader<T> extends SimpleJsonResourceReloadListener {

        private final Codec<T> codec;
        private final String what;
        /**
         * Replaced, never changed in place, so a reader on another thread sees either the old map
         * or the new one in full; it starts as an empty immutable map.
         */
        private volatile Map<ResourceLocation, T> entries = Map.of();

        Loader(String dir, Codec<T> codec) {
            // The listener scans data/<namespace>/medici/art/<dir>/ in every pack, and each file's
            // id is its namespace plus its path below that folder.
            super(new Gson(), "medici/art/" + dir);
            this.codec = codec;
            this.what = dir;
        }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> json,
                             ResourceManager rm, ProfilerFiller profiler) {
            // The TreeMap sorts entries by id, and the LinkedHashMap copy keeps that order, so
            // catalogue lists motifs, frames and poses in id order however the files were read.
            Map<ResourceLocation, T> out = new TreeMap<>();
            // resultOrPartial logs the error but still passes on any partial value the codec could
            // build. An entry that yields no value at all is skipped rather than failing the whole
            // reload.
            json.forEach((id, el) -> codec.parse(JsonOps.INSTANCE, el)
                    .resultOrPartial(err -> Medici.LOGGER.warn(
                            "Bad art {} {}: {}", what, id, err))
                    .ifPresent(v -> out.put(id, v)));
            this.entries = new LinkedHashMap<>(out);
        }

        public Map<ResourceLocation, T> all() {
            return entries;
        }

        public Optional<T> get(ResourceLocation id) {
            return Optional.ofNullable(entries.get(id));
        }

        /**
         * Replaces the entries with a copy of the given map, which keeps that map's iteration
         * order instead of sorting it.
         */
        public void set(Map<ResourceLocation, T> map) {
            this.entries = new LinkedHashMap<>(map);
        }
    }

    public static final Loader<ArtDefs.MotifDef> MOTIFS =
            new Loader<>("motif", ArtDefs.MotifDef.CODEC);
    public static final Loader<ArtDefs.FrameDef> FRAMES =
            new Loader<>("frame", ArtDefs.FrameDef.CODEC);
    public static final Loader<ArtDefs.PoseDef> POSES =
            new Loader<>("pose", ArtDefs.PoseDef.CODEC);
    public static final Loader<ArtDefs.ThemeDef> THEMES =
            new Loader<>("theme", ArtDefs.ThemeDef.CODEC);

    /** Registers the loaders. */
    public static void addListeners(AddReloadListenerEvent e) {
        e.addListener(MOTIFS);
        e.addListener(FRAMES);
        e.addListener(POSES);
        e.addListener(THEMES);
    }

    /** Gating by loaded dimension: a motif of an absent dimension is unavailable. */
    public static boolean available(MinecraftServer server, ArtDefs.MotifDef m) {
        // A motif with no dimension, or a call with a null server, counts as available; otherwise
        // the dimension id must name a level the server has loaded.
        return m.dimension().isEmpty() || server == null
                || server.getLevel(ResourceKey.create(Registries.DIMENSION, m.dimension().get())) != null;
    }

    /**
     * The current catalogue built from the loaded definitions.
     * Motifs of absent dimensions are excluded; themes are sorted by order, then id.
     */
    public static Catalogue catalogue(MinecraftServer server) {
        List<Catalogue.Motif> motifs = new ArrayList<>();
        MOTIFS.all().forEach((id, m) -> {
            if (available(server, m)) {
                motifs.add(new Catalogue.Motif(id.toString(), m.kind(),
                        m.sizes(), m.theme(), m.rarity(), m.hasMasterwork(), m.set()));
            }
        });
        List<Catalogue.Frame> frames = new ArrayList<>();
        FRAMES.all().forEach((id, f) ->
                frames.add(new Catalogue.Frame(id.toString(), f.family())));
        List<Catalogue.Pose> poses = new ArrayList<>();
        POSES.all().forEach((id, p) ->
                poses.add(new Catalogue.Pose(id.toString(), Set.copyOf(p.kinds()), p.bustOnly())));
        // Equal orders fall back to the id. For example, medici:court at -1, medici:sea at 0 and
        // medici:war at 0 come out as court, sea, war.
        List<String> themes = THEMES.all().entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<ResourceLocation, ArtDefs.ThemeDef> e)
                        -> e.getValue().order()).thenComparing(Map.Entry::getKey))
                .map(e -> e.getKey().toString())
                .toList();
        return new Catalogue(List.copyOf(motifs), List.copyOf(frames),
                List.copyOf(poses), themes);
    }

    /** Resolves a motif definition by its string id. */
    public static Optional<ArtDefs.MotifDef> motif(String id) {
        // tryParse gives null for a malformed id, which is turned into an empty result instead of
        // an exception.
        ResourceLocation rl = ResourceLocation.tryParse(id);
        return rl == null ? Optional.empty() : MOTIFS.get(rl);
    }

    /** Resolves a frame definition by its string id. */
    public static Optional<ArtDefs.FrameDef> frame(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        return rl == null ? Optional.empty() : FRAMES.get(rl);
    }
}
