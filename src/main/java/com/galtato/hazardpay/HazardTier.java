package com.galtato.hazardpay;

import net.minecraft.util.Mth;

/**
 * The tiering rules, in one place and as pure functions over one integer, so the
 * server and the client agree on what a tier means.
 */
public final class HazardTier {
    /** The lowest tier. */
    public static final int MIN = 1;
    public static final int COMMAND_MAX = 100;

    /** The tier at and above which {@link Look#CEREMONIAL} holds. */
    public static final int CEREMONIAL_TIER = 10;

    /* One guard per three tiers. */
    private static final int TIERS_PER_GUARD = 3;

    /** Vanilla's caravan size. */
    public static final int VANILLA_LLAMAS = 2;

    public static final int VANILLA_CARAVAN_LIMIT = 8;

    private HazardTier() {
    }

    /** Kill count to tier, floored at {@link #MIN}. */
    public static int forKills(int kills) {
        // 0 kills gives tier 1 and 4 kills gives tier 5. Negative counts are floored to MIN.
        return Math.max(MIN, kills + 1);
    }

    /** How many llamas escort a trader at this tier: one more than the tier. */
    public static int llamasFor(int tier) {
        // Tier 1 gives 2 llamas, which matches VANILLA_LLAMAS. Tiers below 1 are treated as 1.
        return Math.max(MIN, tier) + 1;
    }

    /** How many llamas are still missing from the escort, never negative. */
    public static int escortDeficit(int tier, int existingLlamas) {
        // Tier 3 wants 4 llamas. With 6 existing the deficit is 0, not -2. A negative count is
        // taken as 0.
        return Math.max(0, llamasFor(tier) - Math.max(0, existingLlamas));
    }

    public static boolean hasArmour(int tier) {
        return tier >= 3;
    }

    /** Llamas wear armour from the plate look upward. */
    public static boolean hasArmouredLlamas(int tier) {
        return lookFor(tier) == Look.PLATE || lookFor(tier) == Look.CEREMONIAL;
    }

    /** Guards. None below tier 4. */
    public static int guardsFor(int tier) {
        if (tier < 4) {
            return 0;
        }
        // Tier 4 gives 1 guard, 7 gives 2 and 10 gives 3.
        return (Math.max(MIN, tier) - MIN) / TIERS_PER_GUARD;
    }

    /** Search radius scaled with the llama count, clamped to 48..160 blocks. */
    public static double searchRadiusFor(int tier) {
        // 4 × llamas first reaches 48 at tier 11, so every lower tier gets 48. It reaches 160 at
        // tier 39 and stays there.
        return Mth.clamp(4.0 * llamasFor(tier), 48.0, 160.0);
    }

    /** The visual ladder, bottom to top. */
    public enum Look {
        VANILLA,
        MAIL,
        PLATE,
        /** At {@link #CEREMONIAL_TIER} and beyond. */
        CEREMONIAL
    }

    /**
     * Thresholds are checked from the highest down. Tiers 1–2 are VANILLA, 3–6 MAIL, 7–9 PLATE and
     * 10 and up CEREMONIAL.
     */
    public static Look lookFor(int tier) {
        if (tier >= CEREMONIAL_TIER) {
            return Look.CEREMONIAL;
        }
        if (tier >= 7) {
            return Look.PLATE;
        }
        return hasArmour(tier) ? Look.MAIL : Look.VANILLA;
    }
}
