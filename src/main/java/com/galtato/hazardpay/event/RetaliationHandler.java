package com.galtato.hazardpay.event;

import com.galtato.hazardpay.Caravan;
import com.galtato.hazardpay.Culpability;
import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.entity.GuildGuard;
import com.galtato.hazardpay.ledger.GuildLedger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Turns the caravan on whoever harms it.
 *
 * <p>Every trigger does the same thing: the trader llamas and guild guards
 * near the trader take the attacker as their target.</p>
 *
 * <ul>
 *   <li><b>The trader catches fire.</b> The blame goes to the nearest player,
 *       or failing that to the player last seen near him.</li>
 *   <li><b>The trader is hit by a mob.</b> The caravan turns on that mob.</li>
 *   <li><b>A llama or guard is hurt.</b> The caravan around the nearest
 *       trader turns on the attacker.</li>
 * </ul>
 *
 * <p>Nothing happens below {@link #MIN_TIER}.</p>
 */
public class RetaliationHandler
{
    /**
     * Lowest guild tier at which the caravan retaliates.
     */
    private static final int MIN_TIER = 2;

    /**
     * How close a player must be to be blamed directly for setting the trader on fire.
     */
    private static final double IGNITION_BLAME_RADIUS = 16.0;

    /**
     * Range at which a player is remembered as a witness, used when nobody is within the blame
     * radius at ignition.
     */
    private static final double WITNESS_RADIUS = 32.0;

    /**
     * How far around the trader caravan members are roused.
     */
    private static final double LLAMA_SEARCH_RADIUS = 32.0;

    /**
     * Ticks between witness scans.
     */
    private static final int WITNESS_SCAN_INTERVAL = 20;

    /**
     * How far from a hurt member to look for its trader.
     */
    private static final double EMPLOYER_SEARCH_RADIUS = 48.0;

    /**
     * Keyed by trader UUID and emptied on level leave; a trader that never leaves keeps its entry.
     */
    private final Map<UUID, TraderMemory> memories = new HashMap<>();

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Post event)
    {
        // Server-side traders only.
        if (!(event.getEntity() instanceof WanderingTrader trader))
        {
            return;
        }
        if (!(trader.level() instanceof ServerLevel level))
        {
            return;
        }

        // Tier-2 gate.
        if (GuildLedger.get(level.getServer()).tier() < MIN_TIER)
        {
            return;
        }

        // The memory is created only at tier 2 or above, so below that no edges are tracked.
        TraderMemory memory = memories.computeIfAbsent(
                trader.getUUID(), id -> new TraderMemory());
        // Game time, not day time, so the scan schedule and witness age do not jump when time is
        // set.
        long now = level.getGameTime();

        // Sample witnesses on our own schedule rather than every tick.
        if (now % WITNESS_SCAN_INTERVAL == 0)
        {
            // Only the nearest player is kept, and each scan replaces the previous witness.
            Player witness = Culpability.nearestPlayer(trader, WITNESS_RADIUS);
            if (witness != null)
            {
                memory.sawPlayer(witness.getUUID(), now);
            }
        }

        // On fire.
        if (memory.onIgnitionEdge(trader.isOnFire()))
        {
            // Runs once per ignition: the edge test fires only on the off-to-on change, so a long
            // burn blames once.
            Player blamed = whoLitHim(trader, memory, now, level);
            if (blamed != null)
            {
                int roused = sic(trader, blamed);
                HazardPay.LOG.info("Trader is on fire \u2014 {} llama(s) turned on {}",
                        roused, blamed.getGameProfile().getName());
            } else
            {
                HazardPay.LOG.debug("Trader is on fire but no player is within {} blocks",
                        WITNESS_RADIUS);
            }
        }

        // The trader was hit by a mob.
        if (memory.onFreshAttack(trader.getLastHurtByMobTimestamp()))
        {
            // Can be null once the attacker is gone, even though the timestamp changed.
            LivingEntity attacker = trader.getLastHurtByMob();
            if (attacker != null)
            {
                sic(trader, attacker);
            }
        }
    }

    /**
     * When a trader llama or guild guard is hurt by a non-member, the caravan
     * around the nearest trader turns on the attacker.
     *
     * @param event the incoming damage
     */
    @SubscribeEvent
    public void onCaravanMemberHurt(LivingIncomingDamageEvent event)
    {
        LivingEntity victim = event.getEntity();

        if (!(victim instanceof TraderLlama) && !(victim instanceof GuildGuard))
        {
            return;
        }
        if (!(victim.level() instanceof ServerLevel level))
        {
            return;
        }

        // getEntity is the responsible entity, so a projectile's shooter counts, not the arrow.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker))
        {
            return;
        }

        // Members hurting members are handled by FriendlyFireHandler, so they never trigger
        // retaliation.
        if (Caravan.isMember(attacker))
        {
            return;
        }

        // Tier-2 gate
        if (GuildLedger.get(level.getServer()).tier() < MIN_TIER)
        {
            return;
        }

        // Find the trader. Nearest within range.
        WanderingTrader employer = nearestTrader(victim);
        // With no trader in range, the caravan around the victim itself is roused.
        sic(employer != null ? employer : victim, attacker);
    }

    @Nullable
    private static WanderingTrader nearestTrader(LivingEntity member)
    {
        AABB box = member.getBoundingBox().inflate(EMPLOYER_SEARCH_RADIUS);
        WanderingTrader nearest = null;
        double best = Double.MAX_VALUE;
        for (WanderingTrader trader : member.level().getEntitiesOfClass(WanderingTrader.class, box))
        {
            if (!trader.isAlive())
            {
                continue;
            }
            // Squared distance is enough to compare and avoids a square root per trader.
            double distance = trader.distanceToSqr(member);
            if (distance < best)
            {
                best = distance;
                nearest = trader;
            }
        }
        return nearest;
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event)
    {
        // Only server-side trader llamas get the goal.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof TraderLlama llama))
        {
            return;
        }

        // Idempotent - join also fires on chunk reload.
        boolean alreadyHasIt = llama.goalSelector.getAvailableGoals().stream()
                .anyMatch(wrapped -> wrapped.getGoal() instanceof CaravanBreakingAttackGoal);
        if (!alreadyHasIt)
        {
            // Priority 1 puts it ahead of most of the llama's other goals.
            llama.goalSelector.addGoal(1, new CaravanBreakingAttackGoal(llama));
        }
    }

    @SubscribeEvent
    public void onEntityLeaveLevel(EntityLeaveLevelEvent event)
    {
        // Server-side traders only; a client copy has the same UUID.
        if (event.getEntity() instanceof WanderingTrader trader && !trader.level().isClientSide())
        {
            memories.remove(trader.getUUID());
        }
    }

    @Nullable
    private static Player whoLitHim(WanderingTrader trader, TraderMemory memory, long now, ServerLevel level)
    {
        Player nearest = Culpability.nearestPlayer(trader, IGNITION_BLAME_RADIUS);
        if (nearest != null)
        {
            return nearest;
        }

        UUID remembered = memory.recentWitness(now);
        if (remembered == null)
        {
            return null;
        }

        Player witness = level.getPlayerByUUID(remembered);
        // The remembered player must still be loaded in this level, alive and not spectating to be
        // blamed.
        return witness != null && witness.isAlive() && !witness.isSpectator() ? witness : null;
    }

    /**
     * Retarget every live caravan member near {@code around}.
     * Members already on the target and dead members are skipped and not counted.
     *
     * @return how many actually changed target
     */
    private static int sic(Entity around, LivingEntity target)
    {
        // Never turn the caravan on one of its own.
        if (Caravan.isMember(target))
        {
            return 0;
        }

        // Both llamas and guards are searched in the same box around the given entity.
        AABB box = around.getBoundingBox().inflate(LLAMA_SEARCH_RADIUS);
        int roused = 0;

        for (TraderLlama llama : around.level().getEntitiesOfClass(TraderLlama.class, box))
        {
            if (llama.isAlive() && llama.getTarget() != target)
            {
                llama.setTarget(target);
                roused++;
            }
        }

        for (GuildGuard guard : around.level().getEntitiesOfClass(GuildGuard.class, box))
        {
            // Guards only take targets they are able to attack.
            if (guard.isAlive() && guard.getTarget() != target && guard.canAttack(target))
            {
                guard.setTarget(target);
                roused++;
            }
        }

        return roused;
    }
}
