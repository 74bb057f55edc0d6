// Stand-in for NeoForge: net.neoforged.neoforge.client.model.data.ModelData, with only what the mod calls.
package net.neoforged.neoforge.client.model.data;

public class ModelData {
}
