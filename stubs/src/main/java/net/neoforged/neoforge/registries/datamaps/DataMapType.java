// Stand-in for NeoForge: net.neoforged.neoforge.registries.datamaps.DataMapType, with only what the mod calls.
package net.neoforged.neoforge.registries.datamaps;

public class DataMapType<T0, T1> {
}
