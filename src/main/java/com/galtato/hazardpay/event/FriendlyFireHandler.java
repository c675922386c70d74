package com.galtato.hazardpay.event;

import com.galtato.hazardpay.Caravan;
import com.galtato.hazardpay.entity.GuildGuard;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Keeps the guild's own people from fighting each other.
 *
 * <ul>
 *   <li>Spit from one trader llama does no damage to another caravan member.</li>
 *   <li>Caravan members never take another caravan member as a target.</li>
 *   <li>Iron and snow golems never take a guild guard as a target.</li>
 * </ul>
 */
public class FriendlyFireHandler
{

    /**
     * Cancelling here stops the damage before it is applied; only llama spit from a trader llama
     * other than the victim is filtered, so all other damage to members passes.
     */
    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event)
    {
        // Only guild members.
        if (!Caravan.isMember(event.getEntity()))
        {
            return;
        }

        // Any spit hit ends the handler here, whether or not it was cancelled.
        if (event.getSource().getDirectEntity() instanceof LlamaSpit spit)
        {
            Entity spitter = spit.getOwner();
            // A llama's own spit landing on itself is not cancelled.
            if (spitter instanceof TraderLlama && spitter != event.getEntity())
            {
                event.setCanceled(true);
            }
            return;
        }
    }

    /**
     * Cancels a member targeting another member, and a golem targeting a guard.
     */
    @SubscribeEvent
    public void onChangeTarget(LivingChangeTargetEvent event)
    {
        // Checked first so a member never locks onto another member, whatever its kind.
        if (Caravan.isMember(event.getEntity()) && Caravan.isMember(event.getNewAboutToBeSetTarget()))
        {
            event.setCanceled(true);
            return;
        }

        // Golems leave the guards alone.
        if (!(event.getNewAboutToBeSetTarget() instanceof GuildGuard))
        {
            return;
        }
        // Other mobs may still target guards; only iron and snow golems are held back.
        if (event.getEntity() instanceof IronGolem || event.getEntity() instanceof SnowGolem)
        {
            event.setCanceled(true);
        }
    }
}
