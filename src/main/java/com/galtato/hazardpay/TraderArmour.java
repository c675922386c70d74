package com.galtato.hazardpay;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.WanderingTrader;

/**
 * Tier-based attribute modifiers for the wandering trader: extra health, armour,
 * toughness and knockback resistance once the tier is armoured.
 */
public final class TraderArmour {
    /**
     * Fixed ids let each apply replace the previous tier's modifier instead of stacking another
     * one.
     */
    private static final ResourceLocation HEALTH_ID = id("tier_health");
    private static final ResourceLocation ARMOUR_ID = id("tier_armour");
    private static final ResourceLocation TOUGHNESS_ID = id("tier_toughness");
    private static final ResourceLocation KNOCKBACK_ID = id("tier_knockback");

    private static final double HEALTH_PER_TIER = 1.5;

    private static final double ARMOUR_PER_TIER = 1.5;

    private static final double TOUGHNESS_PER_TIER = 0.5;

    private static final double KNOCKBACK_AT_ARMOURED = 0.4;

    private TraderArmour() {
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(HazardPay.MOD_ID, path);
    }

    /** Bring the trader's modifiers up to date with the tier, or clear them below the armoured tiers. */
    public static void apply(WanderingTrader trader, int tier) {
        // Below tier 3 the bonuses are stripped, so a lowered tier loses them.
        if (!HazardTier.hasArmour(tier)) {
            clear(trader);
            return;
        }
        // One step at the first armoured tier (3), one more per tier above it
        int steps = tier - 3 + 1;

        addOrReplace(trader, Attributes.MAX_HEALTH, HEALTH_ID, HEALTH_PER_TIER * steps);
        addOrReplace(trader, Attributes.ARMOR, ARMOUR_ID, ARMOUR_PER_TIER * steps);
        addOrReplace(trader, Attributes.ARMOR_TOUGHNESS, TOUGHNESS_ID, TOUGHNESS_PER_TIER * steps);
        // Knockback resistance is flat and does not grow with the tier.
        addOrReplace(trader, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_ID, KNOCKBACK_AT_ARMOURED);

        // The bigger pool has to be filled too
        trader.setHealth(trader.getMaxHealth());
    }


    private static void clear(WanderingTrader trader) {
        removeIfPresent(trader, Attributes.MAX_HEALTH, HEALTH_ID);
        removeIfPresent(trader, Attributes.ARMOR, ARMOUR_ID);
        removeIfPresent(trader, Attributes.ARMOR_TOUGHNESS, TOUGHNESS_ID);
        removeIfPresent(trader, Attributes.KNOCKBACK_RESISTANCE, KNOCKBACK_ID);
    }

    /** Replaces only this mod's modifier with the given id, leaving other modifiers alone. */
    private static void addOrReplace(WanderingTrader trader, Holder<Attribute> attribute, ResourceLocation id,
            double amount) {
        AttributeInstance instance = trader.getAttribute(attribute);
        // A trader without this attribute is left alone rather than failing.
        if (instance == null) {
            return;
        }
        // The old modifier comes off first, because vanilla rejects a permanent modifier whose id
        // is already present.
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    private static void removeIfPresent(WanderingTrader trader, Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance instance = trader.getAttribute(attribute);
        if (instance != null) {
            instance.removeModifier(id);
        }
    }
}
