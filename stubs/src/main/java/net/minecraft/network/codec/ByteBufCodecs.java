// Stand-in for Minecraft: net.minecraft.network.codec.ByteBufCodecs, with only what the mod calls.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
