package com.galtato.hazardpay.net;

/**
 * Client-side cache of the server's authoritative Guild tier, fed by
 * {@link TierSyncPayload}.
 *
 * <p>The server computes the tier from the {@code GuildLedger}; the client never
 * does, this class only stores what the network last sent. {@link #accept} is
 * called from work enqueued by the payload handler, and the {@code tier} field is
 * {@code volatile} so readers on other threads see the latest value.
 */
public final class ClientTierHolder {
    /** Fallback before any packet arrives. */
    private static volatile int tier = 1;

    private ClientTierHolder() {}

    /** Stores a tier received from the server. */
    static void accept(int newTier) {
        // A single volatile write, so a reader sees either the old or the new tier, never a
        // partial value.
        tier = newTier;
    }

    /** The last tier the server told us about (1 before any sync). */
    public static int tier() {
        return tier;
    }

    /** Resets to the pre-sync default. */
    public static void reset() {
        // Restores the same default of 1 that holds before the first packet.
        tier = 1;
    }
}
