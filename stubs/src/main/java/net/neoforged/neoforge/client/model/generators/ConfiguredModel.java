// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ConfiguredModel, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

public class ConfiguredModel {
}
