// Stand-in for NeoForge: net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent, with only what the mod calls.
package net.neoforged.neoforge.registries.datamaps;

public class RegisterDataMapTypesEvent {
}
