// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.BlockModelBuilder, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

public class BlockModelBuilder {
}
