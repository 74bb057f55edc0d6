// Stand-in for NeoForge: net.neoforged.neoforge.registries.NeoForgeRegistries, with only what the mod calls.
package net.neoforged.neoforge.registries;

public class NeoForgeRegistries {
    public static class Keys {
    }
}
