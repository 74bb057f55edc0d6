// Stand-in for Minecraft: net.minecraft.world.level.material.FluidState, with only what the mod calls.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;
    private final boolean source;

    public FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean isSource() { return source && !isEmpty(); }

    public boolean is(Fluid fluid) { return type == fluid; }

    public boolean isSourceOfType(Fluid fluid) { return source && type == fluid; }
}
