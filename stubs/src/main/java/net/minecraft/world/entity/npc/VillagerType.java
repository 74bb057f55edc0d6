// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerType, with only what the mod calls.
package net.minecraft.world.entity.npc;

public class VillagerType {
}
