// Stand-in for Minecraft: net.minecraft.network.protocol.Packet, with only what the mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A message for a listener of type T; handing it over calls handle. */
public interface Packet<T extends PacketListener> {
    default void handle(T listener) {}
}
