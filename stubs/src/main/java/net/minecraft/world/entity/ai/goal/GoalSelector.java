// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.GoalSelector, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

/** Runs goals by priority: a goal starts when it can be used and no running goal of equal or higher priority holds one of its flags. */
public class GoalSelector {
    public static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() { return priority; }
        public Goal getGoal() { return goal; }
        public boolean isRunning() { return running; }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(w -> {
            if (w.goal != goal) return false;
            if (w.running) w.goal.stop();
            return true;
        });
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal w : List.copyOf(goals)) if (filter.test(w.goal)) removeGoal(w.goal);
    }

    public List<WrappedGoal> getAvailableGoals() { return goals; }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) {
                w.running = false;
                w.goal.stop();
            }
        }
        for (WrappedGoal w : goals) {
            if (w.running || blocked(w) || !w.goal.canUse()) continue;
            for (WrappedGoal o : goals) {
                // Stops lower-priority holders even if not interruptable, unlike the game, which
                // checks isInterruptable.
                if (o.running && o.priority > w.priority && overlaps(o, w)) {
                    o.running = false;
                    o.goal.stop();
                }
            }
            w.running = true;
            w.goal.start();
        }
        // Ticks every running goal on each call, ignoring requiresUpdateEveryTick.
        for (WrappedGoal w : goals) if (w.running) w.goal.tick();
    }

    private boolean blocked(WrappedGoal w) {
        for (WrappedGoal o : goals) {
            if (o != w && o.running && o.priority <= w.priority && overlaps(o, w)) return true;
        }
        return false;
    }

    private static boolean overlaps(WrappedGoal a, WrappedGoal b) {
        EnumSet<Goal.Flag> f = EnumSet.copyOf(a.goal.getFlags());
        f.retainAll(b.goal.getFlags());
        return !f.isEmpty();
    }
}
