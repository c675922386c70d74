package com.galtato.hazardpay.net;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.ledger.GuildLedger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Wires the mod's single network channel: registration of the payload and the
 * two ways the server side pushes {@link TierSyncPayload} updates.
 */
public final class HazardPayNetwork {
    /** Protocol version string; bump whenever a payload's wire format changes. */
    private static final String VERSION = "1";

    private HazardPayNetwork() {}

    /**
     * Registers the tier-sync payload as a server-to-client play payload.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same VERSION string; a mismatch keeps the connection from
        // negotiating this channel.
        event.registrar(VERSION)
                .playToClient(
                        TierSyncPayload.TYPE,
                        TierSyncPayload.STREAM_CODEC,
                        (payload, context) -> {
                            // enqueueWork runs on the main thread; the tier is
                            // only stored on a client dist.
                            context.enqueueWork(() -> {
                                // The handler is registered on both sides, so the dist check keeps
                                // the client-only holder from being touched on a dedicated server.
                                if (FMLEnvironment.dist.isClient()) {
                                    ClientTierHolder.accept(payload.tier());
                                }
                            });
                        });
        HazardPay.LOG.debug("Registered tier sync payload (version {})", VERSION);
    }

    /**
     * Sends the current tier to one player. Used on login so a joining player
     * renders at the ledger's tier.
     */
    public static void sendTo(ServerPlayer player, int tier) {
        // Carries only the tier number; the ledger itself stays on the server.
        PacketDistributor.sendToPlayer(player, new TierSyncPayload(tier));
    }

    /**
     * Pushes the current tier to every connected player; quiet when nobody is
     * online.
     */
    public static void broadcast(MinecraftServer server, int tier) {
        // Returning early when the player list is empty skips building a payload nobody receives.
        if (server.getPlayerList().getPlayers().isEmpty()) {
            return;
        }
        PacketDistributor.sendToAllPlayers(new TierSyncPayload(tier));
    }

    /**
     * Host for the join hook: when a player finishes logging in, push the
     * ledger's current tier to just that player.
     */
    public static class JoinHandler {
        @SubscribeEvent
        public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            // The event also fires for non-server players; only a ServerPlayer has a connection to
            // send to.
            if (!(event.getEntity() instanceof ServerPlayer player)) {
                return;
            }
            MinecraftServer server = player.getServer();
            // Without a server there is no ledger to read, so nothing is sent.
            if (server == null) {
                return;
            }
            // Get also creates the ledger if absent, so the first joiner of a new world receives
            // the fresh-ledger tier.
            HazardPayNetwork.sendTo(player, GuildLedger.get(server).tier());
        }
    }
}
