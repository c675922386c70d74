// Stand-in for the game.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final boolean singleplayer;

    public MinecraftServer(Path worldFolder, boolean singleplayer) {
        this.singleplayer = singleplayer;
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public boolean isSingleplayer() {
        return singleplayer;
    }

    /**
     * Only ServerTickEvent.Post is posted and only the overworld ticks, while NeoForge also posts
     * ServerTickEvent.Pre before the tick.
     */
    public void tickServer() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
