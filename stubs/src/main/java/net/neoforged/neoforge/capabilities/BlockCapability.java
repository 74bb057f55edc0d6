// Stand-in for NeoForge: net.neoforged.neoforge.capabilities.BlockCapability, with only what the mod calls.
package net.neoforged.neoforge.capabilities;

public class BlockCapability<T0, T1> {
}
