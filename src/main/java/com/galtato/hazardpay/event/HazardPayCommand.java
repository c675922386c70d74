/*
 * Registers a /hazardpay command tree for inspecting and steering the guild ledger. The status
 * command reads the kill count and tier and describes what that tier brings. The settier command
 * pads the ledger with debug incidents, reset wipes it, and summon spawns a wandering trader at
 * the calling player. All four branches hang off one root literal, and its permission check gates
 * every subcommand. Feedback goes through one helper that pairs each translation key with English
 * fallback text, and the two commands that change the ledger broadcast the resulting tier to
 * clients after it changes.
 */
package com.galtato.hazardpay.event;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.HazardTier;
import com.galtato.hazardpay.ledger.GuildLedger;
import com.galtato.hazardpay.ledger.Incident;
import com.galtato.hazardpay.net.HazardPayNetwork;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Debug commands. Op level 2, or anyone in singleplayer.
 *
 * <pre>
 *   /hazardpay status             - current kills and tier, and what the tier brings
 *   /hazardpay settier &lt;n&gt;        - record debug incidents until tier n is reached
 *   /hazardpay reset              - wipe the ledger, back to tier 1
 *   /hazardpay summon             - spawn a wandering trader at the player
 * </pre>
 */
public class HazardPayCommand
{

    // Feedback strings, translatable with English fallbacks.
    static final String KEY_STATUS = "commands.hazardpay.status";
    static final String KEY_STATUS_ARMOURED = "commands.hazardpay.status.armoured";
    static final String KEY_SETTIER = "commands.hazardpay.settier";
    static final String KEY_SETTIER_ALREADY_PAST = "commands.hazardpay.settier.already_past";
    static final String KEY_RESET = "commands.hazardpay.reset";
    static final String KEY_SUMMON = "commands.hazardpay.summon";
    static final String KEY_SUMMON_NOT_A_PLAYER = "commands.hazardpay.summon.not_a_player";
    static final String KEY_SUMMON_NO_SPACE = "commands.hazardpay.summon.no_space";

    /**
     * Every KEY_ constant needs an entry here, because say passes whatever get returns as the
     * fallback. Map.of also throws at class load if a key appears twice.
     */
    static final Map<String, String> FEEDBACK = Map.of(
            KEY_STATUS, "Guild ledger: %s kill(s), tier %s - %s llamas, %s guard(s)%s",
            KEY_STATUS_ARMOURED, ", armoured",
            KEY_SETTIER, "Guild is now at tier %s.",
            KEY_SETTIER_ALREADY_PAST, "Guild is already at tier %s - the ledger only counts up. Use /hazardpay reset to go back down.",
            KEY_RESET, "Guild ledger wiped - back to tier 1.",
            KEY_SUMMON, "Summoned a tier %s trader - %s llamas incoming next tick, 2 leashed and the rest in caravan.",
            KEY_SUMMON_NOT_A_PLAYER, "Run this as a player - it spawns at your feet.",
            KEY_SUMMON_NO_SPACE, "Nowhere to put him."
        );

    /**
     * Clients that have a matching language entry show their own translation, and others see the
     * English text from FEEDBACK. The args fill its %s slots in order.
     */
    private static Component say(String key, Object... args)
    {
        return Component.translatableWithFallback(key, FEEDBACK.get(key), args);
    }

    /**
     * Delegates so that the same tree can also be registered directly on any dispatcher.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event)
    {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // The requirement sits on the root, so a source that fails mayUse cannot see or run any
        // subcommand.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("hazardpay")
                .requires(HazardPayCommand::mayUse);

        root.then(Commands.literal("status")
                .executes(ctx ->
                {
                    GuildLedger ledger = GuildLedger.get(ctx.getSource().getServer());
                    int tier = ledger.tier();
                    // For a tier without armour, the empty component fills the final %s, so the
                    // line ends right after the guard count.
                    Component armoured = HazardTier.hasArmour(tier)
                            ? say(KEY_STATUS_ARMOURED)
                            : Component.empty();
                    // Passing false keeps the status line private to the caller instead of echoing
                    // it to other operators.
                    ctx.getSource().sendSuccess(() -> say(
                            KEY_STATUS,
                            ledger.kills(),
                            tier,
                            HazardTier.llamasFor(tier),
                            HazardTier.guardsFor(tier),
                            armoured), false);
                    return 1;
                })
        );

        // The argument type rejects values outside HazardTier.MIN to HazardTier.COMMAND_MAX before
        // this handler runs.
        root.then(Commands.literal("settier")
                .then(Commands.argument("tier", IntegerArgumentType.integer(HazardTier.MIN, HazardTier.COMMAND_MAX))
                        .executes(ctx ->
                        {
                            int target = IntegerArgumentType.getInteger(ctx, "tier");
                            GuildLedger ledger = GuildLedger.get(ctx.getSource().getServer());

                            // Treats tier n as needing n - 1 kills. With 2 kills and target 5,
                            // needed is 2 and two incidents are recorded. With 6 kills and target
                            // 3, needed is -3, so the loop does nothing and the ledger is left as
                            // it was.
                            int needed = target - 1 - ledger.kills();
                            for (int i = 0; i < needed; i++)
                            {
                                // Each padding incident uses day 0, a debug cause id and the name
                                // "debug" in place of a player.
                                ledger.record(Incident.of(0L, "hazardpay:debug_command", "debug"));
                            }

                            int now = ledger.tier();
                            // Runs even when nothing was recorded, which simply re-sends the
                            // current tier.
                            HazardPayNetwork.broadcast(ctx.getSource().getServer(), now);
                            // A needed value of zero still reports plain success. Only a negative
                            // value picks the already-past text, since this command only adds
                            // incidents and never removes them.
                            String key = needed < 0 ? KEY_SETTIER_ALREADY_PAST : KEY_SETTIER;
                            // Passing true echoes the change to other operators, unlike status and
                            // summon.
                            ctx.getSource().sendSuccess(() -> say(key, now), true);
                            return 1;
                        })
                )
        );

        root.then(Commands.literal("reset")
                .executes(ctx ->
                {
                    GuildLedger ledger = GuildLedger.get(ctx.getSource().getServer());
                    ledger.reset();
                    // Reads the tier after the wipe, so clients drop back to the same tier as the
                    // server.
                    HazardPayNetwork.broadcast(ctx.getSource().getServer(), ledger.tier());
                    ctx.getSource().sendSuccess(() -> say(KEY_RESET), true);
                    return 1;
                })
        );

        root.then(Commands.literal("summon")
                .executes(ctx ->
                {
                    // Returns null for sources that are not players, such as the console or a
                    // command block, which have no position to spawn at.
                    ServerPlayer player = ctx.getSource().getPlayer();
                    if (player == null)
                    {
                        ctx.getSource().sendFailure(say(KEY_SUMMON_NOT_A_PLAYER));
                        return 0;
                    }

                    ServerLevel level = player.serverLevel();
                    BlockPos pos = player.blockPosition();

                    // Spawns at the player's block position with the EVENT spawn type. The spawn
                    // returns null when the entity could not be created or placed.
                    WanderingTrader trader = EntityType.WANDERING_TRADER.spawn(level, pos, MobSpawnType.EVENT);
                    if (trader == null)
                    {
                        // The spawn failed.
                        ctx.getSource().sendFailure(say(KEY_SUMMON_NO_SPACE));
                        return 0;
                    }

                    // Despawns after two in-game days.
                    trader.setDespawnDelay(48000);

                    // The tier is read only for the message, and summoning leaves the ledger
                    // unchanged.
                    int tier = GuildLedger.get(ctx.getSource().getServer()).tier();
                    ctx.getSource().sendSuccess(() -> say(KEY_SUMMON, tier, HazardTier.llamasFor(tier)), false);
                    return 1;
                })
        );

        dispatcher.register(root);
        HazardPay.LOG.debug("Registered /hazardpay debug commands");
    }

    /**
     * Op level 2, or any source on a singleplayer server.
     */
    private static boolean mayUse(CommandSourceStack source)
    {
        // LEVEL_GAMEMASTERS is permission level 2.
        if (source.hasPermission(Commands.LEVEL_GAMEMASTERS))
        {
            return true;
        }

        MinecraftServer server = source.getServer();
        // Otherwise allows any source on a singleplayer server. A null server denies access.
        return server != null && server.isSingleplayer();
    }
}
