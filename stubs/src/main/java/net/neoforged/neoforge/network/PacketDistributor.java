// Stand-in for NeoForge: net.neoforged.neoforge.network.PacketDistributor, with only what the mod calls.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
