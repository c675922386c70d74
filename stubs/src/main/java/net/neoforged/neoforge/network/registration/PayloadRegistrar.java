// Stand-in for the game (NeoForge).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> reader, IPayloadHandler<T> handler) {
        // A repeated type overwrites; NeoForge rejects it.
        PacketDistributor.CLIENT_HANDLERS.put(type, new PacketDistributor.Channel<>(reader, handler));
        return this;
    }
}
