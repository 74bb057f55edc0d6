// Stand-in for Minecraft: net.minecraft.network.codec.StreamEncoder, with only what the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<B, V> {
    void encode(B buf, V value);
}
