// Stand-in for the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.WanderingTrader;

public class WanderingTraderRenderer extends MobRenderer<WanderingTrader, EntityModel<WanderingTrader>> {
    public WanderingTraderRenderer(EntityRendererProvider.Context context) {
        // An empty model here; the game uses a villager model.
        super(context, new EntityModel<>(), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(WanderingTrader trader) {
        return ResourceLocation.withDefaultNamespace("textures/entity/wandering_trader.png");
    }
}
