// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.player.PlayerEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
    public static class BreakSpeed {
    }
    public static class PlayerLoggedInEvent {
    }
}
