// Stand-in for NeoForge: net.neoforged.neoforge.network.handling.IPayloadContext, with only what the mod calls.
package net.neoforged.neoforge.network.handling;

public class IPayloadContext {
}
