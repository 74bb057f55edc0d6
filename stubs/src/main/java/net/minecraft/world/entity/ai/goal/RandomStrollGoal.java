// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.RandomStrollGoal, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random spot within ten blocks (inside the mob's restriction, if it has one). */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.isVehicle() || mob.getRandom().nextInt(interval) != 0) return false;
        BlockPos at = mob.hasRestriction() ? mob.getRestrictCenter() : mob.blockPosition();
        int r = mob.hasRestriction() ? Math.max(1, (int) mob.getRestrictRadius()) : 10;
        BlockPos to = at.offset(mob.getRandom().nextInt(2 * r + 1) - r, 0, mob.getRandom().nextInt(2 * r + 1) - r);
        return mob.getNavigation().moveTo(to.getX() + 0.5, mob.getY(), to.getZ() + 0.5, speedModifier);
    }

    @Override
    public boolean canContinueToUse() { return !mob.getNavigation().isDone() && !mob.isVehicle(); }

    @Override
    public void stop() { mob.getNavigation().stop(); }
}
