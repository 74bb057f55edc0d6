// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.config.ModConfig, with only what the mod calls.
package net.neoforged.fml.config;

public class ModConfig {
    public static class Type {
    }
}
