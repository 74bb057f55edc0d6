// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer, with only what the mod calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T0> {
}
