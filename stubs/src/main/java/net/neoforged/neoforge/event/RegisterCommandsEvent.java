// Stand-in for NeoForge: net.neoforged.neoforge.event.RegisterCommandsEvent, with only what the mod calls.
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent {
}
