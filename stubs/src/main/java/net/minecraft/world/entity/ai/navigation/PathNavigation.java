// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.PathNavigation, with only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** No path finding: a move order goes straight to its target through the mob's move control. */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected Path path;
    protected double speedModifier;
    private boolean canFloat, canOpenDoors, canPassDoors = true;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public Path createPath(BlockPos pos, int reach) {
        // Reach is ignored and any non-null position gives a path marked reachable; Minecraft
        // searches for a path and may return null.
        return pos == null ? null : new Path(pos.immutable(), true);
    }

    public Path createPath(double x, double y, double z, int reach) {
        return createPath(BlockPos.containing(x, y, z), reach);
    }

    public Path createPath(Entity e, int reach) {
        return createPath(e.blockPosition(), reach);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(x, y, z, 1), speed);
    }

    public boolean moveTo(Entity e, double speed) {
        return moveTo(createPath(e, 1), speed);
    }

    public boolean moveTo(Path path, double speed) {
        if (path == null) {
            this.path = null;
            return false;
        }
        this.path = path;
        this.speedModifier = speed;
        return true;
    }

    public Path getPath() { return path; }
    public boolean isDone() { return path == null; }
    public boolean isInProgress() { return path != null; }
    public void stop() { path = null; }
    public void setSpeedModifier(double speed) { this.speedModifier = speed; }

    public void tick() {
        if (path == null) return;
        BlockPos t = path.getTarget();
        Vec3 target = new Vec3(t.getX() + 0.5, t.getY(), t.getZ() + 0.5);
        // Arrival means being within half a block of the target's floor center; Minecraft follows
        // path nodes instead.
        if (mob.position().distanceToSqr(target) < 0.25) {
            path = null;
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }

    public void setCanFloat(boolean b) { this.canFloat = b; }
    public boolean canFloat() { return canFloat; }
    public void setCanOpenDoors(boolean b) { this.canOpenDoors = b; }
    public boolean canOpenDoors() { return canOpenDoors; }
    public void setCanPassDoors(boolean b) { this.canPassDoors = b; }
    public boolean canPassDoors() { return canPassDoors; }
}
