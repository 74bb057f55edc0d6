// Stand-in for Mojang's authlib: com.mojang.authlib.GameProfile, with only what the mod calls.
package com.mojang.authlib;

public class GameProfile {
}
