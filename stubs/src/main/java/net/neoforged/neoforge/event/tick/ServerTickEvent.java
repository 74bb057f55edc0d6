// Stand-in for NeoForge: net.neoforged.neoforge.event.tick.ServerTickEvent, with only what the mod calls.
package net.neoforged.neoforge.event.tick;

public class ServerTickEvent {
    public static class Post {
    }
}
