// Stand-in for NeoForge: net.neoforged.neoforge.client.event.RenderLivingEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class RenderLivingEvent {
    public static class Post<T0, T1> {
    }
    public static class Pre<T0, T1> {
    }
}
