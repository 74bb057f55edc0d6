// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.living;

public class FinalizeSpawnEvent {
}
