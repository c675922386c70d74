package com.galtato.hazardpay.event;

import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.animal.horse.TraderLlama;

/**
 * The llama's own spit attack, except that it first breaks out of its caravan;
 * the caravan-following goal would otherwise hold it in line.
 */
class CaravanBreakingAttackGoal extends RangedAttackGoal
{

    /**
     * Vanilla's llama spit figures.
     */
    private static final double SPEED = 1.25;
    /**
     * 40 ticks between spits is two seconds at 20 ticks a second; the range is in blocks.
     */
    private static final int INTERVAL = 40;
    private static final float RANGE = 20.0f;

    private final TraderLlama llama;

    CaravanBreakingAttackGoal(TraderLlama llama)
    {
        super(llama, SPEED, INTERVAL, RANGE);
        this.llama = llama;
    }

    @Override
    public void start()
    {
        // Must come before super.start(): left in the caravan, the following goal would keep
        // pulling the llama back into line instead of letting it engage.
        llama.leaveCaravan();
        super.start();
    }
}
