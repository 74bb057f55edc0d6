// Stand-in for NeoForge: net.neoforged.neoforge.capabilities.Capabilities, with only what the mod calls.
package net.neoforged.neoforge.capabilities;

public class Capabilities {
    public static class EnergyStorage {
    }
    public static class ItemHandler {
    }
}
