package com.galtato.hazardpay.client;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.entity.HazardPayEntities;
import com.galtato.hazardpay.net.ClientTierHolder;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;

@OnlyIn(Dist.CLIENT)
public final class HazardPayClient {
    private HazardPayClient() {
    }

    public static void init(IEventBus modEventBus) {
        // Renderer registration fires on the mod bus. The logout event is a game-bus event and is
        // registered below.
        modEventBus.addListener(HazardPayClient::onRegisterRenderers);

        NeoForge.EVENT_BUS.register(new DisconnectHandler());

        HazardPay.LOG.debug("Client setup complete");
    }

    /**
     * Registering for vanilla entity types replaces vanilla's renderers for them.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Replace the whole trader renderer so its texture follows the tier.
        event.registerEntityRenderer(EntityType.WANDERING_TRADER, TieredTraderRenderer::new);
        // Same for the trader llamas, whose decor layer is swapped out.
        event.registerEntityRenderer(EntityType.TRADER_LLAMA, TieredTraderLlamaRenderer::new);
        // The guards are drawn on the pillager model.
        event.registerEntityRenderer(HazardPayEntities.GUILD_GUARD.get(), GuildGuardRenderer::new);

        HazardPay.LOG.debug("Registered tiered trader, tiered trader llama and guild guard renderers");
    }

    /** Resets the client's known tier when leaving a server. */
    public static class DisconnectHandler {
        @SubscribeEvent
        public void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Without this, the tier from the last server would carry into the next world until a
            // new value arrives.
            ClientTierHolder.reset();
        }
    }
}
