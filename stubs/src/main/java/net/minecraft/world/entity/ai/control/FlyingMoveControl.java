// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.FlyingMoveControl, with only what the mod calls.
package net.minecraft.world.entity.ai.control;

public class FlyingMoveControl {
}
