// Stand-in for Minecraft: net.minecraft.world.entity.EntityType, with only what the mod calls.
package net.minecraft.world.entity;

public class EntityType<T0> {
    public static class Builder {
    }
}
