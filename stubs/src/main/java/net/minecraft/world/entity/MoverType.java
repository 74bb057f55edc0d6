// Stand-in for Minecraft: net.minecraft.world.entity.MoverType, with only what the mod calls.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
