// Stand-in for NeoForge: net.neoforged.neoforge.client.event.RenderLevelStageEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class RenderLevelStageEvent {
    public static class Stage {
    }
}
