// Stand-in for Minecraft: net.minecraft.world.entity.EquipmentSlot, with only what the mod calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
