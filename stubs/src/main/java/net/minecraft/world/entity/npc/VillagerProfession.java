// Stand-in for Minecraft: net.minecraft.world.entity.npc.VillagerProfession, with only what the mod calls.
package net.minecraft.world.entity.npc;

public class VillagerProfession {
}
