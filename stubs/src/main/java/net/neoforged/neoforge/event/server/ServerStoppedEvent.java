// Stand-in for NeoForge: net.neoforged.neoforge.event.server.ServerStoppedEvent, with only what the mod calls.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent {
}
