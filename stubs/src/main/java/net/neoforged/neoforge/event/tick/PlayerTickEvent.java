// Stand-in for NeoForge: net.neoforged.neoforge.event.tick.PlayerTickEvent, with only what the mod calls.
package net.neoforged.neoforge.event.tick;

public class PlayerTickEvent {
    public static class Post {
    }
}
