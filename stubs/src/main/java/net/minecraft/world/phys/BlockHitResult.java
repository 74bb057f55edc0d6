// Stand-in for Minecraft: net.minecraft.world.phys.BlockHitResult, with only what the mod calls.
package net.minecraft.world.phys;

public class BlockHitResult {
}
