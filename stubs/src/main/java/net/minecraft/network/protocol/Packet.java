// Stand-in for Minecraft: net.minecraft.network.protocol.Packet, with only what the mod calls.
package net.minecraft.network.protocol;

public class Packet<T0> {
}
