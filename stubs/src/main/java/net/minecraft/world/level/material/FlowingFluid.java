// Stand-in for Minecraft: net.minecraft.world.level.material.FlowingFluid, with only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class FlowingFluid extends Fluid {
    private final int tickDelay;
    private final FluidState flowing = new FluidState(this, false);

    public FlowingFluid(int tickDelay) { this.tickDelay = tickDelay; }

    /** The source state; falling is not modelled. */
    public FluidState getSource(boolean falling) { return defaultFluidState(); }

    public FluidState getFlowing() { return flowing; }

    @Override
    public int getTickDelay(LevelReader level) { return tickDelay; }
}
