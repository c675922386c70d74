/*
 * Sets the mod up when the loader constructs it. Entity types and data attachments are registered
 * on the mod event bus, and network payload registration is hooked there too. Six handler objects
 * go on the game event bus so their subscribed methods receive gameplay events. Client-side
 * renderer setup is reached only on a client.
 */
package com.galtato.hazardpay;

import com.galtato.hazardpay.client.HazardPayClient;
import com.galtato.hazardpay.entity.HazardPayAttachments;
import com.galtato.hazardpay.entity.HazardPayEntities;
import com.galtato.hazardpay.event.CaravanHandler;
import com.galtato.hazardpay.event.FriendlyFireHandler;
import com.galtato.hazardpay.event.HazardPayCommand;
import com.galtato.hazardpay.event.RetaliationHandler;
import com.galtato.hazardpay.event.TraderDeathHandler;
import com.galtato.hazardpay.net.HazardPayNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point: registers entities, attachments, networking and event handlers.
 */
@Mod(HazardPay.MOD_ID)
public class HazardPay {
    /** The mod's registry namespace. */
    public static final String MOD_ID = "hazardpay";

    /**
     * Shared logger; the client setup also writes through it.
     */
    public static final Logger LOG = LoggerFactory.getLogger("Hazard Pay");

    /**
     * NeoForge passes in the mod's own event bus. It is used here only to hook up registries and
     * listeners, and is not stored.
     */
    public HazardPay(IEventBus modEventBus) {
        // Registries first.
        HazardPayEntities.register(modEventBus);
        HazardPayAttachments.register(modEventBus);

        // Network registration listens on the mod bus.
        modEventBus.addListener(HazardPayNetwork::register);

        // Game events run on the game bus, not on modEventBus.
        NeoForge.EVENT_BUS.register(new TraderDeathHandler());
        NeoForge.EVENT_BUS.register(new CaravanHandler());
        NeoForge.EVENT_BUS.register(new RetaliationHandler());
        NeoForge.EVENT_BUS.register(new FriendlyFireHandler());
        NeoForge.EVENT_BUS.register(new HazardPayCommand());
        NeoForge.EVENT_BUS.register(new HazardPayNetwork.JoinHandler());

        // HazardPayClient is marked client-only, so a dedicated server must never enter this
        // branch.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            HazardPayClient.init(modEventBus);
        }

        LOG.info("Hazard Pay loaded. The Guild is keeping notes.");
    }
}
