/*
 * Turns artwork, player profiles and map snapshots into composed pictures, uploads each one as a
 * dynamic texture under a freshly numbered id, and caches that id under a string key built from
 * every input that changes the pixels. Each public method first builds its key and returns the
 * cached id on a hit. On a miss it gathers pixels, skins from SkinPixels and resource PNGs from
 * the image cache, composes them with Compose and calls upload. upload registers the texture and
 * then evicts least recently used entries beyond the configured cap. A null result means some
 * input, usually a skin, is not available yet. clear releases every texture and empties all three
 * caches.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.platform.NativeImage;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtsConfig;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.MapSnapshot;
import de.pelderix.medici.logic.arts.Compose;
import de.pelderix.medici.logic.arts.Quality;
import de.pelderix.medici.logic.statue.Skin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/** Resolves artwork to composed dynamic textures, cached by a string key. */
public final class ArtTextures {
    private ArtTextures() {}

    /**
     * Pairs an uploaded texture id with its last use time. used is stamped when the entry is
     * created and again on each cached hit, and eviction reads it.
     */
    static final class Entry {
        final ResourceLocation rl;
        long used = System.currentTimeMillis();
        Entry(ResourceLocation rl) { this.rl = rl; }
    }

    /**
     * Access-ordered map: every get or put moves the entry to the end, so iteration starts at the
     * least recently used key.
     */
    private static final LinkedHashMap<String, Entry> CACHE = new LinkedHashMap<>(64, 0.75f, true);
    /**
     * Also holds null for resources that failed to load, so a missing or broken file is not read
     * again until clear.
     */
    private static final Map<ResourceLocation, Compose.Image> IMAGES = new HashMap<>();
    /**
     * Numbers the uploaded ids. It only counts up, so an evicted id is never reused.
     */
    private static int counter;

    public static void clear() {
        // Textures are released before the map is emptied, because after that their ids are no
        // longer known.
        CACHE.values().forEach(e -> Minecraft.getInstance().getTextureManager().release(e.rl));
        CACHE.clear();
        IMAGES.clear();
        SkinPixels.clear();
    }

    static ResourceLocation upload(String key, Compose.Image img) {
        var ni = new NativeImage(img.w(), img.h(), false);
        for (int y = 0; y < img.h(); y++)
            for (int x = 0; x < img.w(); x++) {
                int c = img.get(x, y); // ARGB → ABGR
                // Keeps the alpha and green bytes and swaps red with blue: 0xFF112233 becomes
                // 0xFF332211.
                ni.setPixelRGBA(x, y, (c & 0xFF00FF00) | ((c & 0xFF) << 16) | ((c >> 16) & 0xFF));
            }
        var rl = Medici.id("dynamic/art_" + (counter++));
        Minecraft.getInstance().getTextureManager().register(rl, new DynamicTexture(ni));
        // The new entry lands at the most recent end, so the eviction loop below reaches it last.
        CACHE.put(key, new Entry(rl));
        // LRU eviction skips entries used in the last 5s (they may still be bound).
        int cap = ArtsConfig.PORTRAIT_CACHE.get();
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Entry>> it = CACHE.entrySet().iterator();
        // Eviction stops at the first entry used within 5 s. Access order matches use time, so
        // every later entry is newer too. With a cap of 64 and 66 entries whose oldest was used 3
        // s ago, nothing is evicted and the cache stays over the cap until the entries age.
        while (CACHE.size() > cap && it.hasNext()) {
            var e = it.next();
            if (now - e.getValue().used < 5000) break;
            Minecraft.getInstance().getTextureManager().release(e.getValue().rl);
            it.remove();
        }
        return rl;
    }

    @Nullable
    static ResourceLocation cached(String key) {
        var e = CACHE.get(key);
        if (e == null) return null;
        // Refreshing used together with the access-ordered get keeps both orders in step, which
        // the early break in upload relies on.
        e.used = System.currentTimeMillis();
        return e.rl;
    }

    // --- resource pixels ----------------------------------------------

    @Nullable
    static Compose.Image image(ResourceLocation rl) {
        // containsKey, not a null check, so a remembered failure returns null without opening the
        // file again.
        if (IMAGES.containsKey(rl)) return IMAGES.get(rl);
        Compose.Image out = null;
        // Try-with-resources closes both the stream and the native image.
        try (InputStream in = Minecraft.getInstance().getResourceManager().open(rl);
             var ni = NativeImage.read(in)) {
            var px = new int[ni.getWidth() * ni.getHeight()];
            for (int y = 0; y < ni.getHeight(); y++)
                for (int x = 0; x < ni.getWidth(); x++) {
                    int abgr = ni.getPixelRGBA(x, y);
                    // Reverse of the swap in upload: native ABGR pixels become ARGB for Compose.
                    px[y * ni.getWidth() + x] = (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
                }
            out = new Compose.Image(ni.getWidth(), ni.getHeight(), px);
        } catch (Exception ignored) {}
        IMAGES.put(rl, out);
        return out;
    }

    /**
     * Maps a texture id to its PNG resource: "ns:art/x" with suffix "_2" becomes
     * ns:textures/art/x_2.png.
     */
    static ResourceLocation file(String textureId, String suffix) {
        var id = ResourceLocation.parse(textureId);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/" + id.getPath() + suffix + ".png");
    }

    // ===== paintings =============================================================

    @Nullable
    public static ResourceLocation portrait(Artwork a) {
        List<Skin> skins = new ArrayList<>();
        // The key holds background, size, pose, frame, frame shape and quality, and each subject's
        // skin key is appended in order.
        var key = new StringBuilder("p|").append(a.texture()).append('|').append(a.size())
            .append('|').append(a.pose()).append('|').append(a.frameTexture()).append('|')
            .append(a.frameShape()).append('|').append(a.quality());
        for (var s : a.subjects()) {
            key.append('|').append(SkinPixels.key(s));
            var px = SkinPixels.get(s);
            // A single missing skin aborts the whole portrait before any composing, and the
            // partial key is thrown away.
            if (px == null) return null; // loading
            skins.add(px);
        }
        // Added after the key loop, so a portrait without subjects carries no skin part in its
        // key.
        if (skins.isEmpty()) skins.add(SkinPixels.anonymous()); // no subjects: anonymous figure
        String k = key.toString();
        var hit = cached(k);
        if (hit != null) return hit;
        var dims = a.dims();
        // An empty texture or frame id means no background or no frame. The frame id only gains a
        // "textures/" prefix and a ".png" ending, with no size suffix.
        var bg = a.texture().isEmpty() ? null : image(file(a.texture(), "_" + a.size()));
        var frame = a.frameTexture().isEmpty() ? null
            : image(ResourceLocation.parse(a.frameTexture())
                .withPath(p -> "textures/" + p + ".png"));
        var composed = Compose.portrait(dims[0], dims[1], bg, skins, a.pose(), frame, a.frameShape(), a.quality());
        return upload(k, composed);
    }

    // ===== statues ===============================================================

    public record StatueSkin(ResourceLocation texture, boolean slim) {}

    @Nullable
    public static StatueSkin statue(Artwork a) {
        // Only the first subject is used, and with no subjects the anonymous skin stands in.
        var subj = a.subjects().isEmpty() ? null : a.subjects().getFirst();
        var skin = subj == null ? SkinPixels.anonymous() : SkinPixels.get(subj);
        if (skin == null) return null; // still loading
        // The key covers exactly what Compose.material reads: the subject, the ramp and the
        // masterwork flag.
        String k = "s|" + (subj == null ? "anonymous" : SkinPixels.key(subj)) + "|" + a.ramp() + "|" + a.masterwork();
        var hit = cached(k);
        var id = hit != null ? hit
            : upload(k, new Compose.Image(skin.width(), skin.height(),
                Compose.material(skin, a.ramp(), a.masterwork())));
        // The slim flag comes from the current skin, so it is correct on cache hits too.
        return new StatueSkin(id, skin.slim());
    }

    // ===== medals =================================================================

    @Nullable
    public static ResourceLocation medal(Artwork a) {
        var subj = a.subjects().isEmpty() ? null : a.subjects().getFirst();
        var skin = subj == null ? SkinPixels.anonymous() : SkinPixels.get(subj);
        if (skin == null) return null;
        String k = "medal|" + (subj == null ? "anonymous" : SkinPixels.key(subj));
        var hit = cached(k);
        if (hit != null) return hit;
        // The metal image goes through the image cache, so a missing file keeps this method
        // returning null until clear.
        var metal = image(Medici.id("textures/item/portrait_medal.png"));
        // Only a 16-pixel-wide metal image is composed. Anything else yields null, and the item
        // renderer then draws the plain medal.
        if (metal == null || metal.w() != 16) return null;
        return upload(k, Compose.medal(metal, skin));
    }

    // ===== cloud faces ============================================================

    @Nullable
    public static ResourceLocation cloudFace(ResolvableProfile profile) {
        var skin = SkinPixels.get(profile);
        if (skin == null) return null;
        String k = "cloud|" + SkinPixels.key(profile);
        var hit = cached(k);
        // Same key and hit pattern as the medals, but keyed by profile and composed with
        // Compose.cloudFace.
        return hit != null ? hit : upload(k, Compose.cloudFace(skin));
    }

    // ===== maps ===================================================================

    /** Sepia palette for map renders, dark to light. */
    static final int[] SEPIA = {
        0xFF3E2A18, 0xFF5E4426, 0xFF7E6038, 0xFF9E7E4E, 0xFFBE9E6A, 0xFFD8BE8C, 0xFFEAD6AA
    };

    public static ResourceLocation map(MapSnapshot snap, String crestCharge) {
        // The key depends on snap.hashCode(), so two snapshots with equal hashes and the same
        // charge share one texture.
        String k = "m|" + snap.hashCode() + "|" + crestCharge;
        var hit = cached(k);
        if (hit != null) return hit;
        // Starts as 128×128 paper in SEPIA[5], and pixel i of the colour array fills index i of
        // the image.
        var img = Compose.Image.blank(128, 128, SEPIA[5]);
        var colors = snap.colors();
        for (int i = 0; i < 128 * 128; i++) {
            // Masked to read the byte as 0 to 255 rather than a signed value.
            int id = colors[i] & 0xFF;
            // id / 4 is the base colour index, so packed ids 0 to 3 are all shades of base colour
            // 0.
            if (id / 4 == 0) continue; // NONE stays paper
            int rgb = MapColor.getColorFromPackedId(id);
            // getColorFromPackedId is ABGR; our atlases are ARGB.
            int argb = (rgb & 0xFF00FF00) | ((rgb & 0xFF) << 16) | ((rgb >> 16) & 0xFF);
            int lum = Skin.luminance(argb);
            // Luminance is split into seven equal bands. Luminance 200 gives 200 * 7 / 256 = 5, so
            // SEPIA[5]. The min clamps the index to the last entry.
            img.px()[i] = SEPIA[Math.min(SEPIA.length - 1, lum * SEPIA.length / 256)];
        }
        // Border overlay, drawn where opaque.
        var border = image(Medici.id("textures/art/map_border.png"));
        if (border != null && border.w() == 128)
            for (int y = 0; y < 128; y++)
                for (int x = 0; x < 128; x++) {
                    int c = border.get(x, y);
                    // Only pixels with alpha of at least 128 are copied, and they replace the
                    // pixel with no blending.
                    if ((c >>> 24) >= 128) img.set(x, y, c);
                }
        // Crest in the lower right corner.
        if (!crestCharge.isEmpty()) {
            var crest = image(Medici.id("textures/item/crest/" + crestCharge + ".png"));
            if (crest != null)
                for (int y = 0; y < crest.h(); y++)
                    for (int x = 0; x < crest.w(); x++) {
                        int c = crest.get(x, y);
                        if ((c >>> 24) >= 128)
                            img.set(122 - crest.w() + x, 122 - crest.h() + y, c);
                    }
        }
        return upload(k, img);
    }

    static boolean masterwork(Artwork a) {
        // True only for the MASTERWORK quality level.
        return a.quality() == Quality.MASTERWORK;
    }
}
