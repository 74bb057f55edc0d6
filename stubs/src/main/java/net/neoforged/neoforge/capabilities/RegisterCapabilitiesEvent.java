// Stand-in for NeoForge: net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent, with only what the mod calls.
package net.neoforged.neoforge.capabilities;

public class RegisterCapabilitiesEvent {
}
