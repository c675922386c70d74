/*
 * Keeps vanilla's wandering trader model and changes only the texture. The tier last received from
 * the server goes through HazardTier.lookFor, and each look maps to one texture.
 */
package com.galtato.hazardpay.client;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.HazardTier;
import com.galtato.hazardpay.net.ClientTierHolder;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WanderingTraderRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Renders the wandering trader with a texture chosen by the client's known tier.
 * Which tier maps to which texture is {@link HazardTier#lookFor}'s call.
 */
@OnlyIn(Dist.CLIENT)
public class TieredTraderRenderer extends WanderingTraderRenderer {

    /**
     * Named after the lowest tier of each look: mail starts at tier 3, plate at 7 and ceremonial
     * at 10.
     */
    private static final ResourceLocation T3 = tex("wandering_trader_t3");
    private static final ResourceLocation T7 = tex("wandering_trader_t7");
    private static final ResourceLocation BOSS = tex("wandering_trader_boss");

    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath(HazardPay.MOD_ID, "textures/entity/"+name+".png");
    }

    public TieredTraderRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(WanderingTrader trader) {
        // The switch covers every Look constant, so it needs no default. Tier 1 or 2 gives VANILLA
        // and keeps the stock texture, and tier 8 picks T7. Every trader in view shares the
        // client's single tier.
        return switch (HazardTier.lookFor(ClientTierHolder.tier())) {
            case VANILLA -> super.getTextureLocation(trader);
            case MAIL -> T3;
            case PLATE -> T7;
            case CEREMONIAL -> BOSS;
        };
    }

}
