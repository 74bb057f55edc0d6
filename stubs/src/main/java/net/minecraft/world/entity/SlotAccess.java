// Stand-in for Minecraft: net.minecraft.world.entity.SlotAccess, with only what the mod calls.
package net.minecraft.world.entity;

public class SlotAccess {
}
