// Stand-in for Mojang's authlib: com.mojang.authlib.minecraft.MinecraftSessionService, with only what the mod calls.
package com.mojang.authlib.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Profile services. OFFLINE asks no server: it reads the textures the profile's "textures" property carries. */
public interface MinecraftSessionService {
    MinecraftProfileTextures getTextures(GameProfile profile);

    /**
     * Authlib's interface declares no OFFLINE. This one ignores each property's signature, skips
     * any property whose decoding or parsing throws, and returns the first that parses, or else
     * EMPTY.
     */
    MinecraftSessionService OFFLINE = profile -> {
        for (Property p : profile.getProperties().get("textures")) {
            try {
                JsonObject t = JsonParser.parseString(new String(Base64.getDecoder().decode(p.value()), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("textures");
                return new MinecraftProfileTextures(texture(t, "SKIN"), texture(t, "CAPE"), texture(t, "ELYTRA"));
            } catch (RuntimeException ignored) {
            }
        }
        return MinecraftProfileTextures.EMPTY;
    };

    @Nullable private static MinecraftProfileTexture texture(@Nullable JsonObject textures, String type) {
        if (textures == null || !textures.has(type)) return null;
        JsonObject o = textures.getAsJsonObject(type);
        Map<String, String> meta = new HashMap<>();
        if (o.has("metadata")) o.getAsJsonObject("metadata").entrySet().forEach(e -> meta.put(e.getKey(), e.getValue().getAsString()));
        return new MinecraftProfileTexture(o.get("url").getAsString(), meta);
    }
}
