package com.galtato.hazardpay.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A sword-carrying guard hired by the guild to walk with its traders.
 *
 * <p>It picks no target of its own: the caravan hands it one (see
 * {@code RetaliationHandler}), and it fights that target in melee.
 */
public class GuildGuard extends AbstractIllager {
    public GuildGuard(EntityType<? extends GuildGuard> type, Level level) {
        super(type, level);
    }

    /** A vanilla melee illager's figures. */
    public static AttributeSupplier.Builder createAttributes() {
        // Monster defaults plus these three; a guard's hit does 5, which is exactly what the golem
        // loses per swing in the tests.
        return Monster.createMonsterAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.ATTACK_DAMAGE, 5.0);
    }

    @Override
    protected void registerGoals() {
        // No target goals: the caravan decides whom to fight.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // Ignores random and difficulty, so every guard gets the same iron sword in the main hand.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
    }

    @Override
    public AbstractIllager.IllagerArmPose getArmPose() {
        // MeleeAttackGoal raises the aggressive flag while it runs, so the arms go up only during
        // a fight and drop back to neutral without a target.
        return isAggressive() ? AbstractIllager.IllagerArmPose.ATTACKING : AbstractIllager.IllagerArmPose.NEUTRAL;
    }

    @Override
    public void applyRaidBuffs(ServerLevel level, int wave, boolean unused) {
        // Guards never join raids.
    }

    @Override
    public SoundEvent getCelebrateSound() {
        // Raider demands a celebrate sound; the pillager's is borrowed.
        return SoundEvents.PILLAGER_CELEBRATE;
    }
}
