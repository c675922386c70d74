// Stand-in for the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.layers.LlamaDecorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

public class LlamaRenderer extends MobRenderer<Llama, LlamaModel<Llama>> {
    public LlamaRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context, new LlamaModel<>(context.bakeLayer(layer)), 0.7F);
        addLayer(new LlamaDecorLayer(this, context.getModelSet()));
    }

    @Override
    public ResourceLocation getTextureLocation(Llama llama) {
        // Always the creamy texture here; the game picks by the llama's variant.
        return ResourceLocation.withDefaultNamespace("textures/entity/llama/creamy.png");
    }
}
