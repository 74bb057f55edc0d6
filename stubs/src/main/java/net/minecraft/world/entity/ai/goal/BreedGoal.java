// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.BreedGoal, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

/** An animal in love walks to a partner in love within eight blocks and, once close, they breed. */
public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speedModifier;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        partner = null;
        // Searches every Animal and relies on canMate, where the game searches only the animal's
        // own class by default.
        for (Animal a : animal.level().getEntitiesOfClass(Animal.class, animal.getBoundingBox().inflate(8.0))) {
            if (animal.canMate(a) && (partner == null || animal.distanceToSqr(a) < animal.distanceToSqr(partner))) partner = a;
        }
        return partner != null;
    }

    @Override
    public boolean canContinueToUse() { return partner.isAlive() && partner.isInLove() && loveTime < 60; }

    @Override
    public void stop() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void tick() {
        animal.getLookControl().setLookAt(partner);
        animal.getNavigation().moveTo(partner, speedModifier);
        loveTime++;
        if (loveTime >= 60 && animal.distanceToSqr(partner) < 9.0 && animal.level() instanceof ServerLevel sl) {
            animal.spawnChildFromBreeding(sl, partner);
        }
    }
}
