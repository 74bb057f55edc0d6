// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.loading.FMLPaths, with only what the mod calls.
package net.neoforged.fml.loading;

public class FMLPaths {
}
