// Stand-in for NeoForge: net.neoforged.neoforge.event.level.BlockEvent, with only what the mod calls.
package net.neoforged.neoforge.event.level;

public class BlockEvent {
    public static class BreakEvent {
    }
}
