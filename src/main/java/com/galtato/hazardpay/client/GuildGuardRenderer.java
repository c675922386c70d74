/*
 * Draws guild guards with the vanilla pillager geometry and the mod's own guard texture, plus
 * whatever each guard holds in hand.
 */
package com.galtato.hazardpay.client;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.entity.GuildGuard;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A guard, drawn on the pillager model with its own texture and held items.
 */

@OnlyIn(Dist.CLIENT)
public class GuildGuardRenderer extends IllagerRenderer<GuildGuard> {
    /**
     * Under the mod's namespace, so it resolves inside the mod's own entity texture folder.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation
            .fromNamespaceAndPath(HazardPay.MOD_ID, "textures/entity/guild_guard.png");

    public GuildGuardRenderer(EntityRendererProvider.Context context) {
        // 0.5 shadow, on the pillager model.
        super(context, new IllagerModel<>(context.bakeLayer(ModelLayers.PILLAGER)), 0.5f);
        // Adds the layer that draws a guard's held items, using the context's item-in-hand
        // renderer.
        addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(GuildGuard guard) {
        // One texture for every guard; nothing about the individual guard changes it.
        return TEXTURE;
    }
}
