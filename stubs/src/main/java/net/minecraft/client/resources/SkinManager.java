// Stand-in for Minecraft: net.minecraft.client.resources.SkinManager, with only what the mod calls.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.resources.PlayerSkin.Model;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** No skins are downloaded here: a profile's skin is a texture named after it, on the wide model. */
    public CompletableFuture<PlayerSkin> getOrLoad(GameProfile profile) {
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("minecraft",
                "skins/" + String.valueOf(profile.getId()).toLowerCase(java.util.Locale.ROOT));
        return CompletableFuture.completedFuture(new PlayerSkin(texture, Model.WIDE));
    }
}
