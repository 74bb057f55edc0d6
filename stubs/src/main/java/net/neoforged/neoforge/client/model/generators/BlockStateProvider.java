// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.BlockStateProvider, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

public class BlockStateProvider {
}
