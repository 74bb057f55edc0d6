// Stand-in for NeoForge: net.neoforged.neoforge.event.village.VillagerTradesEvent, with only what the mod calls.
package net.neoforged.neoforge.event.village;

public class VillagerTradesEvent {
}
