// Stand-in for Minecraft: net.minecraft.world.entity.decoration.PaintingVariant, with only what the mod calls.
package net.minecraft.world.entity.decoration;

public class PaintingVariant {
}
