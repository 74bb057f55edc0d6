// Stand-in for Minecraft: net.minecraft.network.Connection, with only what the mod calls.
package net.minecraft.network;

/** A connection between client and server; in the stand-in both sides share one process. */
public class Connection {
    public boolean isConnected() { return true; }
    public boolean isMemoryConnection() { return true; }
}
