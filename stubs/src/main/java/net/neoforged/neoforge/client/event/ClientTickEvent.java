// Stand-in for NeoForge: net.neoforged.neoforge.client.event.ClientTickEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
    public static class Post {
    }
}
