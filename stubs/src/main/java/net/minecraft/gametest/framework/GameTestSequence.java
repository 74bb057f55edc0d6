// Stand-in for Minecraft: net.minecraft.gametest.framework.GameTestSequence, with only what the mod calls.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

/** Steps run one after another by the helper's tick: waits, actions and conditions retried until they hold. */
public class GameTestSequence {
    private record Step(int delay, boolean retry, Runnable action) {
    }

    private final GameTestHelper helper;
    private final Deque<Step> steps = new ArrayDeque<>();
    private long stepStart = -1;

    GameTestSequence(GameTestHelper helper) {
        this.helper = helper;
    }

    public GameTestSequence thenExecute(Runnable action) {
        return thenExecuteAfter(0, action);
    }

    public GameTestSequence thenExecuteAfter(int ticks, Runnable action) {
        steps.add(new Step(ticks, false, action));
        return this;
    }

    public GameTestSequence thenWaitUntil(Runnable condition) {
        steps.add(new Step(0, true, condition));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(0, false, helper::succeed));
    }

    /** Runs what is due at this tick; returns false once every step is done. */
    boolean tick(long now) {
        while (!steps.isEmpty()) {
            Step s = steps.peek();
            if (stepStart < 0) stepStart = now;
            if (now - stepStart < s.delay) return true;
            if (s.retry) {
                try {
                    s.action.run();
                } catch (GameTestAssertException e) {
                    helper.conditionFailed(e);
                    return true;
                }
            } else {
                s.action.run();
            }
            steps.poll();
            stepStart = -1;
        }
        return false;
    }
}
