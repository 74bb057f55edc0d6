// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerPattern, with only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BannerPattern {
}
