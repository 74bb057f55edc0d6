package de.pelderix.medici.compat.create;

import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;

import de.pelderix.medici.mint.StrikingBlockEntity;
import de.pelderix.medici.mint.StrikingBlockEntity.Status;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Drives a Striking Block with a Create Mechanical Press standing two blocks above it. */
public final class DiePress {
    /** Running ticks of the pressing cycle at which the strike happens. */
    static final int HIT = 120;

    private DiePress() {}

    /**
     * One server tick of press driving: starts a stroke when the die is ready and strikes once per
     * stroke when the press comes down.
     */
    public static StrikingBlockEntity.Status tick(StrikingBlockEntity be) {
        Level level = be.getLevel();
        // The press must stand two blocks up, where it would sit over a depot. A stopped press
        // counts as no press, and the stroke flags are cleared.
        if (!(level.getBlockEntity(be.getBlockPos().above(2)) instanceof MechanicalPressBlockEntity press)
                || press.getKineticSpeed() == 0) {
            be.setStroke(false, false);
            return StrikingBlockEntity.Status.NO_PRESS;
        }
        PressingBehaviour b = press.getPressingBehaviour();
        if (!b.running) {
            be.setStroke(false, false);
            Status s = be.ready();
            // Only an idle die starts a stroke; any other status is passed back and the press
            // stays still.
            if (s == Status.IDLE) {
                b.start(PressingBehaviour.Mode.BELT);
                be.setStroke(true, false);
                // Syncs the started stroke to clients.
                press.sendData();
                return Status.WORKING;
            }
            return s;
        }
        // A running press that this block did not start is reported as working but never strikes.
        if (!be.inStroke()) return Status.WORKING;
        // Strikes once per stroke, at or after running tick 120. The struck flag is set before
        // strike(), so a failed strike is not retried in the same stroke.
        if (b.runningTicks >= HIT && !be.hasStruck()) {
            be.setStroke(true, true);
            if (be.strike()) {
                Vec3 top = Vec3.atBottomCenterOf(be.getBlockPos().above());
                ItemStack out = be.inventory().getStackInSlot(2);
                // Particles show only when output slot 2 holds something.
                if (!out.isEmpty()) b.makePressingParticleEffect(top, out);
            }
            press.sendData();
        }
        return Status.WORKING;
    }
}
