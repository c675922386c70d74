// Stand-in for the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.Llama;

public class LlamaModel<T extends Llama> extends EntityModel<T> {
    /**
     * Root part ignored here.
     */
    public LlamaModel(ModelPart root) {
    }
}
