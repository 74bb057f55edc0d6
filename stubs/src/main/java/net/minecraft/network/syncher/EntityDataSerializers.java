// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializers, with only what the mod calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
