// Stand-in for Minecraft: net.minecraft.client.model.VillagerModel, with only what the mod calls.
package net.minecraft.client.model;

public class VillagerModel<T0> {
}
