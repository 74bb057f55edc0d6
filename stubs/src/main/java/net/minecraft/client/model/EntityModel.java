// Stand-in for Minecraft: net.minecraft.client.model.EntityModel, with only what the mod calls.
package net.minecraft.client.model;

public class EntityModel<T0> {
}
