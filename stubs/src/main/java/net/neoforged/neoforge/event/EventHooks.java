// Stand-in for NeoForge: net.neoforged.neoforge.event.EventHooks, with only what the mod calls.
package net.neoforged.neoforge.event;

public class EventHooks {
}
