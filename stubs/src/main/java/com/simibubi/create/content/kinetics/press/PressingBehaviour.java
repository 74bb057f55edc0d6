// Stand-in for the Create mod: com.simibubi.create.content.kinetics.press.PressingBehaviour, with only what the mod calls.
package com.simibubi.create.content.kinetics.press;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** A press's stroke: whether it runs, for how many ticks, and for what kind of work. */
public class PressingBehaviour {
    public boolean running;
    public int runningTicks;
    public Mode mode;

    public void start(Mode mode) {
        this.mode = mode;
        running = true;
        runningTicks = 0;
    }

    /** Advances a running stroke by one tick. */
    public void tick() {
        if (running) runningTicks++;
    }

    /** Particles are not shown here. */
    public void makePressingParticleEffect(Vec3 at, ItemStack stack) {
    }

    public enum Mode {
        BELT
    }
}
