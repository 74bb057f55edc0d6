// Stand-in for Minecraft: net.minecraft.world.level.block.Mirror, with only what the mod calls.
package net.minecraft.world.level.block;

public class Mirror {
}
