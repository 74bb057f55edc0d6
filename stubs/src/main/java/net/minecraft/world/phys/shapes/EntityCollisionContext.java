// Stand-in for Minecraft: net.minecraft.world.phys.shapes.EntityCollisionContext, with only what the mod calls.
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext {
}
