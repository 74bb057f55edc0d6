// Stand-in for Minecraft: net.minecraft.network.Connection, with only what the mod calls.
package net.minecraft.network;

public class Connection {
}
