/*
 * Draws a llama's decor on a separate decor model. A llama wearing a carpet gets the dyed carpet.
 * Otherwise a trader llama gets a blanket chosen by the tier the server last sent, and any other
 * llama gets nothing. render asks textureFor first, then copies the pose state from the parent
 * model, animates the decor model and draws it.
 */
package com.galtato.hazardpay.client;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.HazardTier;
import com.galtato.hazardpay.net.ClientTierHolder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.DyeColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Llama decor layer: dyed carpets as vanilla draws them, and for trader llamas
 * either the vanilla trader blanket or the armoured texture, depending on the
 * client's known tier.
 */
@OnlyIn(Dist.CLIENT)
public class ArmouredDecorLayer extends RenderLayer<Llama, LlamaModel<Llama>> {
    private static final ResourceLocation ARMOURED = ResourceLocation
            .fromNamespaceAndPath(HazardPay.MOD_ID, "textures/entity/trader_llama_armoured.png");

    private static final ResourceLocation TRADER_LLAMA = ResourceLocation
            .withDefaultNamespace("textures/entity/llama/decor/trader_llama.png");

    /**
     * Carpet textures by dye colour, filled lazily the first time each colour is drawn. Being
     * static, it is shared by every instance of the layer.
     */
    private static final Map<DyeColor, ResourceLocation> DYED = new EnumMap<>(DyeColor.class);

    private final LlamaModel<Llama> model;

    public ArmouredDecorLayer(RenderLayerParent<Llama, LlamaModel<Llama>> parent, EntityModelSet models) {
        super(parent);
        // A separate model baked from the llama decor layer, so drawing the decor leaves the
        // parent model untouched.
        model = new LlamaModel<>(models.bakeLayer(ModelLayers.LLAMA_DECOR));
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int packedLight, Llama llama, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ResourceLocation texture = textureFor(llama);
        // Null means a llama with neither a carpet nor trader status, so nothing is drawn.
        if (texture == null) {
            return;
        }

        // Carry the parent model's state over before animating the decor model.
        getParentModel().copyPropertiesTo(model);
        // Animated after the copy, so the head and leg poses match the body drawn this frame.
        model.setupAnim(llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Cutout drops transparent texels, and no-cull keeps back faces visible.
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(texture));
        model.renderToBuffer(pose, buffer, packedLight, OverlayTexture.NO_OVERLAY);
    }

    /**
     * Tier 7 gives the plate look and so the armoured texture, while tier 6 is mail and keeps the
     * vanilla trader blanket. The tier is one value for the whole client, so every trader llama in
     * view gets the same blanket.
     */
    @Nullable
    private static ResourceLocation textureFor(Llama llama) {
        DyeColor swag = llama.getSwag();
        // A carpet wins over the trader blanket, so a trader llama wearing a carpet shows its
        // colour whatever the tier.
        if (swag != null) {
            return DYED.computeIfAbsent(swag,
                    colour -> ResourceLocation.withDefaultNamespace(
                            "textures/entity/llama/decor/" + colour.getName() + ".png"));
        }
        if (!llama.isTraderLlama()) {
            return null;
        }
        // Chosen from the tier the client last received from the server.
        return HazardTier.hasArmouredLlamas(ClientTierHolder.tier()) ? ARMOURED : TRADER_LLAMA;
    }
}
