// Stand-in for NeoForge: net.neoforged.neoforge.client.event.EntityRenderersEvent, with only what the mod calls.
package net.neoforged.neoforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterLayerDefinitions {
    }
    public static class RegisterRenderers {
    }
}
