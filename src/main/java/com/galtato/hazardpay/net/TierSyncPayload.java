package com.galtato.hazardpay.net;

import com.galtato.hazardpay.HazardPay;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server to client: the Guild's current tier.
 *
 * <p>The server owns the {@link com.galtato.hazardpay.ledger.GuildLedger};
 * the client only ever needs the resulting tier number, read through
 * {@link ClientTierHolder#tier()}, so this payload carries exactly one
 * value and nothing else — no ledger, no kill counts, no player data.
 *
 * <p>Wire format: a single {@code VARINT} tier field.
 */
public record TierSyncPayload(int tier) implements CustomPacketPayload {

    /** Stable id: "hazardpay:tier". */
    public static final CustomPacketPayload.Type<TierSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(HazardPay.MOD_ID, "tier"));

    /** Codec for the wire format described above. */
    public static final StreamCodec<ByteBuf, TierSyncPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(TierSyncPayload::new, TierSyncPayload::tier);

    /**
     * Returns the shared TYPE so the registrar can route this payload to the handler registered
     * for "hazardpay:tier".
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
