// Stand-in for NeoForge: net.neoforged.neoforge.data.event.GatherDataEvent, with only what the mod calls.
package net.neoforged.neoforge.data.event;

public class GatherDataEvent {
}
