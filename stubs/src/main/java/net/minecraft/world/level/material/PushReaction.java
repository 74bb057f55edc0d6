// Stand-in for Minecraft: net.minecraft.world.level.material.PushReaction, with only what the mod calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
