// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ModelFile, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

public class ModelFile {
    public static class UncheckedModelFile {
    }
}
