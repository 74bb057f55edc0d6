// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.loading.FMLEnvironment, with only what the mod calls.
package net.neoforged.fml.loading;

public class FMLEnvironment {
}
