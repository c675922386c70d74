package com.galtato.hazardpay.client;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LlamaRenderer;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Trader llama renderer that replaces vanilla's decor layer with {@link ArmouredDecorLayer}.
 */
@OnlyIn(Dist.CLIENT)
public class TieredTraderLlamaRenderer extends LlamaRenderer {
    public TieredTraderLlamaRenderer(EntityRendererProvider.Context context) {
        // Vanilla's decor layer is removed and ours takes its place.
        super(context, ModelLayers.TRADER_LLAMA);
        // Vanilla's layer must go before ours is added, or both would draw decor on top of each
        // other.
        layers.removeIf(layer -> layer instanceof LlamaDecorLayer);
        addLayer(new ArmouredDecorLayer(this, context.getModelSet()));
    }
}
