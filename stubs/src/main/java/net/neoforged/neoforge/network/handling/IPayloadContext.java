// Stand-in for the game (NeoForge): a payload's context; the stand-in runs enqueued work at once.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
