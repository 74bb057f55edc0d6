// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.ModLoadingContext, with only what the mod calls.
package net.neoforged.fml;

public class ModLoadingContext {
}
