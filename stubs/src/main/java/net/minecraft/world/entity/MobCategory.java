// Stand-in for Minecraft: net.minecraft.world.entity.MobCategory, with only what the mod calls.
package net.minecraft.world.entity;

public class MobCategory {
}
