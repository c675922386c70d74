/*
 * Watches for wandering trader deaths on the server and asks Culpability whether each one counts
 * as murder. For a murder, it records an incident with the in-game day, the damage message id and
 * the blamed player's name, if any. It broadcasts the tier to clients only when recording that
 * incident moved the tier.
 */
package com.galtato.hazardpay.event;

import com.galtato.hazardpay.Culpability;
import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.ledger.GuildLedger;
import com.galtato.hazardpay.ledger.Incident;
import com.galtato.hazardpay.net.HazardPayNetwork;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Records a wandering trader's death in the guild ledger when it counts as murder,
 * and tells clients when that changes the tier.
 */
public class TraderDeathHandler
{

    /**
     * Ticks in one in-game day. Dividing day time by it gives a day number, so 50000 ticks falls
     * on day 2.
     */
    private static final int TICKS_PER_DAY = 24000;

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event)
    {
        if (!(event.getEntity() instanceof WanderingTrader trader))
        {
            return;
        }

        Level level = trader.level();
        // Client copies of the trader also die; only the server side records to the ledger.
        if (level.isClientSide())
        {
            return;
        }

        MinecraftServer server = level.getServer();
        if (server == null)
        {
            return;
        }

        if (!Culpability.countsAsMurder(event.getSource()))
        {
            HazardPay.LOG.debug("Trader died to {} — a mob did it, no tier advance",
                    event.getSource().getMsgId());
            return;
        }

        // The culprit may be null, and the incident then stores a null name.
        Player culprit = Culpability.assignBlame(trader, event.getSource());
        Incident incident = Incident.of(
                level.getDayTime() / TICKS_PER_DAY,
                event.getSource().getMsgId(),
                culprit == null ? null : culprit.getGameProfile().getName()
        );

        GuildLedger ledger = GuildLedger.get(server);
        // Comparing tiers before and after recording sends a packet only when this kill crosses a
        // tier boundary.
        int before = ledger.tier();
        int after = ledger.record(incident);

        if (after != before)
        {
            // Tier changed; tell the clients.
            HazardPayNetwork.broadcast(server, after);
        }
    }
}
