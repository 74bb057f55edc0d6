// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider, with only what the mod calls.
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider {
    public static class Context {
    }
}
