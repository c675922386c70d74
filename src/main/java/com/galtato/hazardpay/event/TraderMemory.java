package com.galtato.hazardpay.event;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Per-trader state for {@link RetaliationHandler}'s edge-detection and
 * witness recall. One per live trader; {@link net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent}
 * clears it.
 * <p>
 * Pure state - no Minecraft entity access - so the transition logic is straightforward.
 */
class TraderMemory
{

    /**
     * ~1 minute.
     */
    static final long WITNESS_MEMORY_TICKS = 1200L;

    /**
     * Whether he was on fire at the last check.
     */
    private boolean wasOnFire;

    /**
     * The last-hurt-by-mob timestamp seen at the last check.
     */
    private int lastHurtByMobTimestamp;

    /**
     * Last player seen near the trader; null until the first scan finds one.
     */
    @Nullable
    private UUID witness;
    /**
     * Game tick of the last sighting, compared against WITNESS_MEMORY_TICKS.
     */
    private long witnessSeenAtTick;

    /**
     * Feed the current onFire state. Returns true on the rising edge - off -> on.
     */
    boolean onIgnitionEdge(boolean onFireNow)
    {
        // The first call with true reports an edge, since wasOnFire starts false.
        boolean edge = onFireNow && !wasOnFire;
        wasOnFire = onFireNow;
        return edge;
    }

    /**
     * Feed the current last-hurt-by-mob timestamp.
     *
     * @return true when {@code getLastHurtByMobTimestamp} changed
     */
    boolean onFreshAttack(int currentTimestamp)
    {
        // Starts at 0, so any first non-zero timestamp counts as fresh; being hit twice in the
        // same tick is seen once.
        boolean fresh = currentTimestamp != lastHurtByMobTimestamp;
        lastHurtByMobTimestamp = currentTimestamp;
        return fresh;
    }

    /**
     * Remember a player seen near the trader at the given tick.
     */
    void sawPlayer(UUID player, long tick)
    {
        witness = player;
        witnessSeenAtTick = tick;
    }

    /**
     * The last player seen, if seen within {@link #WITNESS_MEMORY_TICKS},
     * or null otherwise.
     */
    @Nullable
    UUID recentWitness(long nowTick)
    {
        if (witness == null)
        {
            return null;
        }
        // Inclusive: a sighting exactly 1200 ticks old still counts, and 1201 does not.
        return nowTick - witnessSeenAtTick <= WITNESS_MEMORY_TICKS ? witness : null;
    }
}
