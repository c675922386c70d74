// Stand-in for the game: a mob with goals, a target, a leash and its spawn equipment.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private LivingEntity target;
    private Entity leashHolder;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }

    public void finalizeSpawn(DifficultyInstance difficulty, MobSpawnType spawnType) {
        populateDefaultEquipmentSlots(level().random, difficulty);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) {
            this.target = event.getNewAboutToBeSetTarget();
        }
    }

    public boolean isAggressive() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }

    /**
     * broadcastPacket is ignored, while the game sends a leash packet to clients when it is true.
     */
    public void setLeashedTo(Entity holder, boolean broadcastPacket) {
        leashHolder = holder;
    }

    /**
     * Deals the bare attack damage, while the game adds weapon enchantments and knockback.
     */
    public boolean doHurtTarget(Entity target) {
        return target instanceof LivingEntity living
                && living.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
    }
}
