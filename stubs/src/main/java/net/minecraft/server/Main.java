// Stand-in for the game: the server entry; boots with one mod, logs one player in, runs typed commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    // Usage: Main <mod class>. Each line of standard input is a command of the player's.
    public static void main(String[] args) throws Exception {
        // Takes a mod class name as its only argument, unlike the game's server Main, which reads
        // option flags.
        MinecraftServer server = boot(args[0], Path.of("run", "world"), Dist.CLIENT);
        ServerPlayer player = new ServerPlayer(server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
        server.getPlayerList().placeNewPlayer(player);
        CommandSourceStack source = new CommandSourceStack(server, player, 0,
                message -> System.out.println(message.getString()));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String command = line.strip().replaceFirst("^/", "");
            if (command.isEmpty()) {
                continue;
            }
            try {
                server.getCommands().getDispatcher().execute(command, source);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            // Twenty ticks run only after each command, while the game's server ticks on its own,
            // twenty times a second.
            for (int tick = 0; tick < 20; tick++) {
                server.tickServer();
            }
            Map<String, Integer> counts = new TreeMap<>();
            server.overworld().getAllEntities().forEach(entity -> counts.merge(entity.getType().toString(), 1, Integer::sum));
            System.out.println("Entities: " + counts);
        }
        server.getPlayerList().remove(player);
        server.overworld().getDataStorage().save();
    }

    // The boot that the start and the tests share: the mod is loaded, registered, and the server started.
    public static MinecraftServer boot(String modClassName, Path worldFolder, Dist dist)
            throws ReflectiveOperationException, IOException {
        FMLEnvironment.dist = dist;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        PacketDistributor.CLIENT_HANDLERS.clear();

        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!declared(modId)) {
            throw new IllegalStateException("Mod " + modId + " is not in any META-INF/neoforge.mods.toml");
        }
        modClass.getConstructor(IEventBus.class).newInstance(modBus);

        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            new Minecraft(new EntityRenderDispatcher(modBus.post(new EntityRenderersEvent.RegisterRenderers()).providers));
        }

        MinecraftServer server = new MinecraftServer(worldFolder, dist.isClient());
        PacketDistributor.server = server;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    private static boolean declared(String modId) throws IOException {
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                // This is a plain text search for modId="…", but FML parses the TOML, so an entry
                // written with spaces around the equals sign is found there and rejected here.
                if (new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + modId + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }
}
