// Stand-in for the game: sizes, default attributes, creating and spawning.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<WanderingTrader> WANDERING_TRADER = new EntityType<>(
            "minecraft:wandering_trader", WanderingTrader::new, 0.6F, 1.95F, LivingEntity.createLivingAttributes().build());
    public static final EntityType<TraderLlama> TRADER_LLAMA = new EntityType<>(
            "minecraft:trader_llama", TraderLlama::new, 0.9F, 1.87F, LivingEntity.createLivingAttributes().build());
    public static final EntityType<IronGolem> IRON_GOLEM = new EntityType<>(
            "minecraft:iron_golem", IronGolem::new, 1.4F, 2.7F, LivingEntity.createLivingAttributes().build());
    public static final EntityType<SnowGolem> SNOW_GOLEM = new EntityType<>(
            "minecraft:snow_golem", SnowGolem::new, 0.7F, 1.9F, LivingEntity.createLivingAttributes().build());
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", null, 0.6F, 1.8F,
            LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).build());
    /**
     * With no factory, create and spawn give null, while the game can create llama spit.
     */
    public static final EntityType<LlamaSpit> LLAMA_SPIT = new EntityType<>("minecraft:llama_spit", null, 0.25F, 0.25F, null);

    private final String id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    // The game's default attributes for this type; EntityAttributeCreationEvent sets a mod's.
    public AttributeSupplier attributes;

    private EntityType(String id, EntityFactory<T> factory, float width, float height,
            AttributeSupplier attributes) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        if (entity == null) {
            return null;
        }
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(new DifficultyInstance(), spawnType);
        }
        return level.addFreshEntity(entity) ? entity : null;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped, while the game's builder keeps it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(id, factory, width, height, null);
        }
    }
}
