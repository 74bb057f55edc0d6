// Stand-in for NeoForge: net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class RegisterClientReloadListenersEvent {
}
