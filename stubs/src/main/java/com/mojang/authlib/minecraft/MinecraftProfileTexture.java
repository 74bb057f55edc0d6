// Stand-in for Mojang's authlib: com.mojang.authlib.minecraft.MinecraftProfileTexture, with only what the mod calls.
package com.mojang.authlib.minecraft;

import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** A skin, cape or elytra texture: its url and metadata (e.g. "model" = "slim"). */
public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }

    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, @Nullable Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata == null ? Map.of() : Map.copyOf(metadata);
    }

    public String getUrl() { return url; }
    @Nullable public String getMetadata(String key) { return metadata.get(key); }
    /** The last path segment of the url, which names the texture. */
    public String getHash() {
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
    }
    @Override public String toString() { return "MinecraftProfileTexture{url=" + url + ", metadata=" + metadata + "}"; }
}
