// Stand-in for Minecraft: net.minecraft.client.model.PlayerModel, with only what the mod calls.
package net.minecraft.client.model;

public class PlayerModel<T0> {
}
