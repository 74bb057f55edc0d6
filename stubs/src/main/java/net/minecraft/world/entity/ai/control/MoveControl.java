// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.MoveControl, with only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Steps the mob straight towards the wanted position, at its movement speed times the wanted speed, once per setting. */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    public boolean hasWanted() { return hasWanted; }
    public double getSpeedModifier() { return speedModifier; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    protected double stepSpeed() {
        return mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
    }

    public void tick() {
        if (!hasWanted) return;
        // One step per wish, as the game's: the navigation wishes again each tick it still has a path.
        hasWanted = false;
        Vec3 to = new Vec3(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
        double len = to.length();
        double step = stepSpeed();
        if (len <= step || len < 1.0E-4) {
            mob.setPos(wantedX, wantedY, wantedZ);
        } else {
            mob.setPos(mob.position().add(to.scale(step / len)));
        }
        if (len > 1.0E-4) {
            float yaw = (float) (Math.atan2(to.z, to.x) * 180.0 / Math.PI) - 90.0f;
            mob.setYRot(yaw);
            mob.setYBodyRot(yaw);
        }
    }
}
