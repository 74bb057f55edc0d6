// Stand-in for Minecraft: net.minecraft.network.codec.StreamCodec, with only what the mod calls.
package net.minecraft.network.codec;

public class StreamCodec<T0, T1> {
}
