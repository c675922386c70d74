// Stand-in for the game.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /**
     * Any location gives an empty part here, while the game throws for an unknown layer.
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return new ModelPart();
    }
}
