// Stand-in for NeoForge: net.neoforged.neoforge.energy.IEnergyStorage, with only what the mod calls.
package net.neoforged.neoforge.energy;

public class IEnergyStorage {
}
