// Stand-in for Minecraft: net.minecraft.network.codec.StreamMemberEncoder, with only what the mod calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<B, V> {
    void encode(V value, B buf);
}
