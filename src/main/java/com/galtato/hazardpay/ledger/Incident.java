package com.galtato.hazardpay.ledger;

import net.minecraft.nbt.CompoundTag;

/**
 * One recorded trader death: when it happened and who/what was involved.
 *
 * <p>Equality and the accessors are generated for us; {@link #of} and
 * {@link #load} normalize absent parties to a single {@link #UNKNOWN} sentinel so
 * the NBT form and in-memory form stay in agreement.
 */
public record Incident(long day, String cause, String culprit) {
    /** Marker stored when the killer or cause could not be resolved. */
    private static final String UNKNOWN = "unknown";

    /** Builds an incident, replacing any missing party with {@link #UNKNOWN}. */
    public static Incident of(long day, String cause, String culprit) {
        // Null parties become UNKNOWN so save() never writes a null string into NBT.
        return new Incident(day, cause == null ? UNKNOWN : cause, culprit == null ? UNKNOWN : culprit);
    }

    /**
     * Always writes all three keys; load tolerates absent ones for blobs that lack them.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("day", day);
        tag.putString("cause", cause);
        tag.putString("culprit", culprit);
        return tag;
    }

    /**
     * A missing day reads as 0; a missing cause or culprit becomes UNKNOWN, matching what of()
     * produces for null.
     */
    public static Incident load(CompoundTag tag) {
        return new Incident(
                tag.getLong("day"),
                tag.contains("cause") ? tag.getString("cause") : UNKNOWN,
                tag.contains("culprit") ? tag.getString("culprit") : UNKNOWN);
    }
}
