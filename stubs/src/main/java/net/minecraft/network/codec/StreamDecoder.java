// Stand-in for Minecraft: net.minecraft.network.codec.StreamDecoder, with only what the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<B, V> {
    V decode(B buf);
}
