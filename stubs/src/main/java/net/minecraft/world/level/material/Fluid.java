// Stand-in for Minecraft: net.minecraft.world.level.material.Fluid, with only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this, true);

    public FluidState defaultFluidState() { return defaultState; }

    public int getTickDelay(LevelReader level) { return 5; }

    public boolean isSame(Fluid other) { return other == this; }
}
