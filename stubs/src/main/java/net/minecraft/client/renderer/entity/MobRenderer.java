// Stand-in for Minecraft: net.minecraft.client.renderer.entity.MobRenderer, with only what the mod calls.
package net.minecraft.client.renderer.entity;

public class MobRenderer<T0, T1> {
}
