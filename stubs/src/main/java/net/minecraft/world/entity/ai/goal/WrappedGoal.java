// Stand-in for the game.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    boolean running;

    /**
     * Takes no priority, unlike the game's.
     */
    WrappedGoal(Goal goal) {
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }
}
