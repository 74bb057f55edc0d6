// Stand-in for Minecraft: net.minecraft.world.entity.npc.Villager, with only what the mod calls.
package net.minecraft.world.entity.npc;

public class Villager {
}
