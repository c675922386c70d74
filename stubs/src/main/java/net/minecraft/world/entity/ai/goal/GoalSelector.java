// Stand-in for the game: starts usable goals, ticks running ones, stops those that can't go on (no flags).
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /**
     * The priority is dropped, so goals run in insertion order and never preempt each other.
     */
    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(goal));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            Goal goal = wrapped.getGoal();
            if (wrapped.running && !goal.canContinueToUse()) {
                wrapped.running = false;
                goal.stop();
            } else if (!wrapped.running && goal.canUse()) {
                wrapped.running = true;
                goal.start();
            }
            if (wrapped.running) {
                goal.tick();
            }
        }
    }
}
