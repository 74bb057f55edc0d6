// Stand-in for Minecraft: net.minecraft.world.level.pathfinder.Path, with only what the mod calls.
package net.minecraft.world.level.pathfinder;

public class Path {
    private final net.minecraft.core.BlockPos target;
    private final boolean reached;

    public Path(net.minecraft.core.BlockPos target, boolean reached) {
        this.target = target;
        this.reached = reached;
    }

    public net.minecraft.core.BlockPos getTarget() { return target; }
    public boolean canReach() { return reached; }
}
