// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntityType, with only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T0> {
    public static class Builder {
    }
}
