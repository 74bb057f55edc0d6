// Stand-in for Minecraft: net.minecraft.network.RegistryFriendlyByteBuf, with only what the mod calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
