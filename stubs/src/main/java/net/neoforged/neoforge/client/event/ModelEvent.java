// Stand-in for NeoForge: net.neoforged.neoforge.client.event.ModelEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class ModelEvent {
    public static class ModifyBakingResult {
    }
}
