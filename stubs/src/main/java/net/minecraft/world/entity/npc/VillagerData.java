// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerData, with only what the mod calls.
package net.minecraft.world.entity.npc;

public class VillagerData {
}
