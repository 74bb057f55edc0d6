// Stand-in for Minecraft: net.minecraft.network.protocol.common.custom.CustomPacketPayload, with only what the mod calls.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
    public static class Type<T0> {
    }
}
