// Stand-in for the game (NeoForge): encodes, decodes and hands the payload to this JVM's client.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    // Filled at registration, emptied at each boot.
    public static final Map<CustomPacketPayload.Type<?>, Channel<?>> CLIENT_HANDLERS = new HashMap<>();
    // The running server, set at each boot.
    public static MinecraftServer server;

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel<?> channel = CLIENT_HANDLERS.get(payload.type());
        if (channel == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
        }
        // The player is not used: every send reaches the single local handler, once per call.
        channel.deliver(payload);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        // With two players listed, the one local handler runs twice for the same payload.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendToPlayer(player, payload);
        }
    }

    public record Channel<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload) {
            ByteBuf buffer = Unpooled.buffer();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), Runnable::run);
        }
    }
}
