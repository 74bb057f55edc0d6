// Stand-in for Minecraft: net.minecraft.client.model.HumanoidModel, with only what the mod calls.
package net.minecraft.client.model;

public class HumanoidModel<T0> {
}
