// Stand-in for Minecraft: net.minecraft.network.protocol.game.ClientGamePacketListener, with only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
