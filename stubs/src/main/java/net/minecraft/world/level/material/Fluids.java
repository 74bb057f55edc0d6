// Stand-in for Minecraft: net.minecraft.world.level.material.Fluids, with only what the mod calls.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid() {
    };
    public static final FlowingFluid WATER = new FlowingFluid(5);
    public static final FlowingFluid LAVA = new FlowingFluid(30);
}
