// Stand-in for Minecraft: net.minecraft.world.level.block.state.StateDefinition, with only what the mod calls.
package net.minecraft.world.level.block.state;

public class StateDefinition {
    public static class Builder<T0, T1> {
    }
}
