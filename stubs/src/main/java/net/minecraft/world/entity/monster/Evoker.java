// Stand-in for Minecraft: net.minecraft.world.entity.monster.Evoker, with only what the mod calls.
package net.minecraft.world.entity.monster;

public class Evoker {
}
