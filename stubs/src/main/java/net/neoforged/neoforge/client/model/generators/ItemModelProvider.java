// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ItemModelProvider, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

public class ItemModelProvider {
}
