// Stand-in for Minecraft: net.minecraft.network.PacketListener, with only what the mod calls.
package net.minecraft.network;

/** The side that handles packets. */
public interface PacketListener {
}
