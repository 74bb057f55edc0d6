// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockBehaviour, with only what the mod calls.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
    }
}
