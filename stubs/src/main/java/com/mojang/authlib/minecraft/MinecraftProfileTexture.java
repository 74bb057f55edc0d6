// Stand-in for Mojang's authlib: com.mojang.authlib.minecraft.MinecraftProfileTexture, with only what the mod calls.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
}
