// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, with only what the mod calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T0> {
}
