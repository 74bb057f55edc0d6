// Stand-in for NeoForge: net.neoforged.neoforge.event.AddReloadListenerEvent, with only what the mod calls.
package net.neoforged.neoforge.event;

public class AddReloadListenerEvent {
}
