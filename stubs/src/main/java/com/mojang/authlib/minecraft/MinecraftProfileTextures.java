// Stand-in for Mojang's authlib: com.mojang.authlib.minecraft.MinecraftProfileTextures, with only what the mod calls.
package com.mojang.authlib.minecraft;

import org.jetbrains.annotations.Nullable;

public record MinecraftProfileTextures(@Nullable MinecraftProfileTexture skin, @Nullable MinecraftProfileTexture cape,
                                       @Nullable MinecraftProfileTexture elytra) {
    public static final MinecraftProfileTextures EMPTY = new MinecraftProfileTextures(null, null, null);
}
