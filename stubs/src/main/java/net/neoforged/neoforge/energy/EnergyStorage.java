// Stand-in for NeoForge: net.neoforged.neoforge.energy.EnergyStorage, with only what the mod calls.
package net.neoforged.neoforge.energy;

public class EnergyStorage {
}
