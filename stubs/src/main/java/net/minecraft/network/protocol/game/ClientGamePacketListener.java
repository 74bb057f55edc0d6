// Stand-in for Minecraft: net.minecraft.network.protocol.game.ClientGamePacketListener, with only what the mod calls.
package net.minecraft.network.protocol.game;

public class ClientGamePacketListener {
}
