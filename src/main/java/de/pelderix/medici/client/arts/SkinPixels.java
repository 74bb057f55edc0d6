package de.pelderix.medici.client.arts;

import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.statue.Skin;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.component.ResolvableProfile;

import org.jetbrains.annotations.Nullable;

/**
 * Skin pixels of player profiles, for portraits to read. Fetched on first
 * request and kept in an LRU cache.
 */
public final class SkinPixels {
    private SkinPixels() {}

    /** The face used for profiles without textures. */
    static final ResourceLocation ANONYMOUS =
            Medici.id("textures/art/anonymous_patron.png");

    /** Finished skins by profile key, least recently used dropped past 256. */
    private static final Map<String, Skin> READY =
            new LinkedHashMap<>(64, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Skin> e) {
                    return size() > 256;
                }
            };
    /** Fetches in flight, by profile key, with the moment the request left. */
    private static final Map<String, Long> LOADING = new HashMap<>();
    private static Skin anonymous;

    /** The profile's cache key: a hash of its first textures property's
     *  value, or "anonymous" when it has none. */
    public static String key(ResolvableProfile profile) {
        Collection<Property> tex = profile.properties().get("textures");
        // Profiles with the same textures value share one cache entry.
        return tex.isEmpty() ? "anonymous"
                : Integer.toHexString(tex.iterator().next().value().hashCode());
    }

    /** The skin for this profile, starting its fetch on first sight. Null
     *  means "not yet". */
    @Nullable
    public static Skin get(ResolvableProfile profile) {
        String k = key(profile);
        // Anonymous profiles are never fetched.
        if (k.equals("anonymous")) return anonymous();
        Skin s = READY.get(k);
        if (s != null) return s;
        // start a fetch at most once every two seconds per key, so a lost
        // fetch is retried without issuing one per frame
        long now = System.currentTimeMillis();
        Long since = LOADING.get(k);
        // A key stays in LOADING after success, but a READY hit returns first, so the entry is not
        // consulted again.
        if (since != null && now - since < 2000) return null;
        LOADING.put(k, now);
        Minecraft mc = Minecraft.getInstance();
        mc.getSkinManager().getOrLoad(profile.gameProfile()).thenAcceptAsync(
                skin -> read(k, skin), mc);
        return null;
    }

    /** Reads the skin's pixels: from the resource manager when the texture
     *  is a resource, otherwise from the uploaded texture on the render
     *  thread. */
    static void read(String k, PlayerSkin skin) {
        Minecraft mc = Minecraft.getInstance();
        boolean slim = skin.model() == PlayerSkin.Model.SLIM;
        try {
            Optional<Resource> res = mc.getResourceManager()
                    .getResource(skin.texture());
            if (res.isPresent()) {
                try (InputStream in = res.get().open();
                     NativeImage img = NativeImage.read(in)) {
                    READY.put(k, of(img, slim));
                }
                return;
            }
            // not a resource: download the registered texture from the GPU
            AbstractTexture tex = mc.getTextureManager().getTexture(skin.texture());
            // Texture download calls GL, which must run on the render thread.
            RenderSystem.recordRenderCall(() -> {
                // The download assumes a 64 by 64 texture.
                try (NativeImage img = new NativeImage(64, 64, false)) {
                    RenderSystem.bindTexture(tex.getId());
                    img.downloadTexture(0, false);
                    Skin s = of(img, slim);
                    // an unfinished upload reads as all zeros; only cache a
                    // skin with opaque pixels. The loading entry stays so the
                    // two-second guard can retry.
                    if (Arrays.stream(s.argb()).anyMatch(c -> c >>> 24 != 0))
                        READY.put(k, s);
                }
            });
        } catch (Exception e) {
            Medici.LOGGER.debug("Skin pixels for a portrait: {}", e.toString());
            // fall back to the anonymous face
            READY.put(k, anonymous());
        }
    }

    /** Converts the image to ARGB pixels; heights other than 32 or 64 are
     *  cut or padded to 64 rows of the image's width. */
    static Skin of(NativeImage img, boolean slim) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            // ABGR -> ARGB
            int abgr = img.getPixelRGBA(x, y);
            // Swaps the red and blue bytes: 0xFF112233 becomes 0xFF332211.
            px[y * w + x] = (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16)
                    | ((abgr >> 16) & 0xFF);
        }
        return h == 32 || h == 64
                ? new Skin(w, h, px, slim)
                : new Skin(w, 64, java.util.Arrays.copyOf(px, w * 64), slim);
    }

    /** The anonymous skin, read once from the shipped png. */
    public static Skin anonymous() {
        // Read lazily and kept until clear().
        if (anonymous == null) {
            try (InputStream in = Minecraft.getInstance().getResourceManager()
                    .open(ANONYMOUS); NativeImage img = NativeImage.read(in)) {
                anonymous = of(img, false);
            } catch (Exception e) {
                // missing or unreadable png: a flat dark face, never a crash
                int grey = 0xFF2A2533;
                int[] px = new int[64 * 64];
                java.util.Arrays.fill(px, grey);
                anonymous = new Skin(64, 64, px, false);
            }
        }
        return anonymous;
    }

    /**
     * Drops every cached and pending skin, so the next get fetches again.
     */
    public static void clear() {
        anonymous = null;
        READY.clear();
        LOADING.clear();
    }
}
