// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.LookControl, with only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head straight to the wanted point. */
public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected boolean lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        lookAtCooldown = true;
    }

    /**
     * yMax and xMax are ignored; the game caps each tick's turn by them.
     */
    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        setLookAt(x, y, z);
    }

    public void setLookAt(Entity e) {
        setLookAt(e.getX(), e.getEyeY(), e.getZ());
    }

    public void setLookAt(Entity e, float yMax, float xMax) {
        setLookAt(e);
    }

    public boolean isLookingAtTarget() { return lookAtCooldown; }

    /**
     * Snaps the head in one tick, without the game's gradual turn.
     */
    public void tick() {
        if (!lookAtCooldown) return;
        lookAtCooldown = false;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
        mob.setYHeadRot((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f);
        mob.setXRot((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI));
    }
}
