// Stand-in for the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.level.Level;

/**
 * Extends plain Entity, not Projectile as in the game.
 */
public class LlamaSpit extends Entity {
    private final Llama owner;

    public LlamaSpit(Level level, Llama spitter) {
        super(EntityType.LLAMA_SPIT, level);
        owner = spitter;
    }

    public Entity getOwner() {
        return owner;
    }
}
