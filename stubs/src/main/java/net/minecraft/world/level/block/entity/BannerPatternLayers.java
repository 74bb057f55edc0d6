// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerPatternLayers, with only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BannerPatternLayers {
    public static class Builder {
    }
}
