// Stand-in for NeoForge: net.neoforged.neoforge.event.AddPackFindersEvent, with only what the mod calls.
package net.neoforged.neoforge.event;

public class AddPackFindersEvent {
}
