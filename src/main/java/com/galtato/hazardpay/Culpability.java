package com.galtato.hazardpay;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Who did this, exactly.
 *
 * <p>A kill by a player counts as murder; a kill by any other living creature does
 * not. A death with no attacking entity behind it also counts, and the blame then
 * falls to the nearest player.
 */
public final class Culpability {
    /** How far around the victim to look for a player to blame. */
    public static final double BLAME_RADIUS = 32.0;

    private Culpability() {
    }

    /**
     * Does this kill count as murder? Player-dealt and attacker-less deaths count;
     * kills by other living creatures do not.
     */
    public static boolean countsAsMurder(DamageSource source) {
        Entity attacker = source.getEntity();
        // Player must be tested before LivingEntity. A player is also a living entity and would
        // otherwise fall into the not-murder branch.
        if (attacker instanceof Player) {
            return true;
        }
        if (attacker instanceof LivingEntity) {
            return false;
        }
        // no attacker stands behind it: lightning, fall damage, the void
        return true;
    }

    /**
     * Who the guild holds responsible. The attacker if it was a player, otherwise
     * the nearest one, otherwise nobody.
     */
    @Nullable
    public static Player assignBlame(Entity victim, DamageSource source) {
        // A player attacker is blamed wherever it stands, with no radius check.
        if (source.getEntity() instanceof Player direct) {
            return direct;
        }
        // This does not consult countsAsMurder. A kill by a non-player creature still lands here
        // and blames the nearest player.
        return nearestPlayer(victim, BLAME_RADIUS);
    }

    /** The closest living, non-spectator player within {@code radius}, or null. */
    @Nullable
    public static Player nearestPlayer(Entity around, double radius) {
        // The search area is a box, not a sphere. A player near a corner can be up to about 55
        // blocks away (32 × √3), plus half the victim's size.
        AABB box = around.getBoundingBox().inflate(radius);
        Player best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Player candidate : around.level().getEntitiesOfClass(Player.class, box)) {
            if (candidate.isSpectator() || !candidate.isAlive()) {
                continue;
            }
            // Squared distances compare the same way as real distances and skip the square root.
            double distance = candidate.distanceToSqr(around);
            // The strict comparison means that on a tie the first player returned wins.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }
}
