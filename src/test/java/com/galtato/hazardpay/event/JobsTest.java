/*
 * Drives the mod end to end. Each test boots a server with the mod through World, acts through
 * commands as a player or a console, spawns, hurts and ticks entities, then checks the saved
 * ledger, the tier the client holds, escorts, guards, armour and renderers. Each test builds its
 * own World in a fresh temporary folder. Many checks rely on the trader being outfitted one server
 * tick after it joins, which is why summon and rejoin both tick once before anything is inspected.
 */
package com.galtato.hazardpay.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.hazardpay.Caravan;
import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.client.GuildGuardRenderer;
import com.galtato.hazardpay.client.TieredTraderLlamaRenderer;
import com.galtato.hazardpay.client.TieredTraderRenderer;
import com.galtato.hazardpay.entity.GuildGuard;
import com.galtato.hazardpay.entity.HazardPayEntities;
import com.galtato.hazardpay.ledger.GuildLedger;
import com.galtato.hazardpay.ledger.Incident;
import com.galtato.hazardpay.net.ClientTierHolder;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.AbstractIllager.IllagerArmPose;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of ../shared/JOBS.md, driven as the game would. */
class JobsTest {
    /**
     * JUnit gives each test a new empty folder, so a World starts with no saved ledger unless a
     * test writes one there first.
     */
    @TempDir
    Path folder;

    // The stand-in game booted with the mod as the start does, with "Alice" logged in at the origin.
    static final class World {
        final MinecraftServer server;
        final ServerLevel level;
        final ServerPlayer player;

        /**
         * The distribution chooses the side that boots: the client side is needed for the
         * renderers and the client tier holder, and the dedicated server is where the command
         * permission test checks operator levels.
         */
        World(Path folder, Dist dist) throws Exception {
            server = Main.boot(HazardPay.class.getName(), folder, dist);
            level = server.overworld();
            player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alice"));
            // The player joins through the player list rather than as a bare entity, so the login
            // path that sends the tier to the client runs for them.
            server.getPlayerList().placeNewPlayer(player);
        }

        // Runs a command as the given player (null: a console) at the given permission level; returns its feedback.
        String run(String command, ServerPlayer source, int permission) throws CommandSyntaxException {
            // Feedback is gathered from the source's message callback and joined with newlines,
            // giving an empty string when the command says nothing; parse or permission failures
            // throw CommandSyntaxException instead.
            List<String> feedback = new ArrayList<>();
            server.getCommands().getDispatcher().execute(command,
                    new CommandSourceStack(server, source, permission, message -> feedback.add(message.getString())));
            return String.join("\n", feedback);
        }

        String run(String command, int permission) throws CommandSyntaxException {
            return run(command, player, permission);
        }

        String run(String command) throws CommandSyntaxException {
            // Permission 0 is enough for the mod's commands on the client distribution, as the
            // settier calls in these tests show; the dedicated server test passes its levels
            // explicitly.
            return run(command, 0);
        }

        void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                // Each call runs one full server tick, so ServerTickEvent handlers such as the
                // caravan outfitting fire once per loop pass.
                server.tickServer();
            }
        }

        <T extends Entity> T spawn(EntityType<T> type, int x) {
            // Entities sit at y 0 along the x axis, so a test's x value is their distance from the
            // player on that line.
            return type.spawn(level, new BlockPos(x, 0, 0), MobSpawnType.EVENT);
        }

        <T extends Entity> List<T> all(Class<T> type) {
            // A cube 1000 blocks wide around the origin covers every position the tests use, so
            // this finds all entities of the type.
            return level.getEntitiesOfClass(type, new AABB(-500, -500, -500, 500, 500, 500));
        }

        WanderingTrader summon() throws CommandSyntaxException {
            // The command only queues the new trader; the tick that follows lets its escort and
            // guards spawn before the caller looks at them.
            run("hazardpay summon");
            tick(1);
            List<WanderingTrader> traders = all(WanderingTrader.class);
            // The last trader in the list is taken as the one just summoned.
            return traders.get(traders.size() - 1);
        }

        List<TraderLlama> escort(WanderingTrader trader) {
            // Caravan.escorts counts both leashed and hired llamas, so the list includes unchained
            // escorts past the chain limit.
            return all(TraderLlama.class).stream().filter(llama -> Caravan.escorts(llama, trader)).toList();
        }

        void rejoin(Entity entity) {
            // discard takes the entity out of the level and marks it removed; unsetRemoved clears
            // that mark so addFreshEntity accepts the same object again, firing the join event as
            // a reload would, and the tick lets the queued trader be outfitted.
            entity.discard();
            entity.unsetRemoved();
            level.addFreshEntity(entity);
            tick(1);
        }
    }

    @Test
    void loadingRegistersTheGuardTheAttachmentThePayloadTheCommandAndTheRenderers() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Boot output goes to standard error, so it is captured only around the constructor and
        // restored in finally even if booting throws.
        System.setErr(new PrintStream(log, true));
        World world;
        try {
            world = new World(folder, Dist.CLIENT);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Hazard Pay loaded"));
        GuildGuard guard = world.spawn(HazardPayEntities.GUILD_GUARD.get(), 0);
        // 5.0 is GuildGuard's attack damage, so the attribute listener has run.
        assertEquals(5.0, guard.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals("Guild is now at tier 2.", world.run("hazardpay settier 2"));
        // The tier set on the server reached the client holder, so the tier payload is registered
        // and sent.
        assertEquals(2, ClientTierHolder.tier());
        WanderingTrader trader = world.summon();
        var renderers = Minecraft.getInstance().getEntityRenderDispatcher();
        assertInstanceOf(TieredTraderRenderer.class, renderers.getRenderer(trader));
        assertInstanceOf(TieredTraderLlamaRenderer.class, renderers.getRenderer(world.escort(trader).get(0)));
        assertInstanceOf(GuildGuardRenderer.class, renderers.getRenderer(guard));
    }

    @Test
    void murderedTradersRaiseTheTierAndKillsByCreaturesDoNot() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        // Expected incidents: the player's blow is logged against the player, the golem's kill is
        // not logged, generic damage on a summoned trader is blamed on the player, and generic
        // damage on a trader spawned 100 blocks away is blamed on no one.
        world.summon().hurt(world.level.damageSources().playerAttack(world.player), 1000);
        world.summon().hurt(world.level.damageSources().mobAttack(world.spawn(EntityType.IRON_GOLEM, 0)), 1000);
        world.summon().hurt(world.level.damageSources().generic(), 1000);
        world.spawn(EntityType.WANDERING_TRADER, 100).hurt(world.level.damageSources().generic(), 1000);
        assertEquals(List.of(new Incident(0, "player", "Alice"), new Incident(0, "generic", "Alice"),
                new Incident(0, "generic", "unknown")), GuildLedger.get(world.server).incidents());
        // Three recorded kills give tier 4; HazardTier.forKills turns 0 kills into tier 1 and 4
        // into 5.
        assertEquals(4, ClientTierHolder.tier());
    }

    @Test
    void theLedgerIsSavedWithTheWorldAndANewerFileIsStillRead() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        // settier fills the ledger with debug incidents until the tier is met: tier 3 takes two
        // kills, which the reloaded ledger shows.
        world.run("hazardpay settier 3");
        // Saving writes the ledger into the temporary folder, so the second World booted on the
        // same folder reads it back.
        world.level.getDataStorage().save();
        GuildLedger reloaded = GuildLedger.get(new World(folder, Dist.CLIENT).server);
        assertEquals(2, reloaded.kills());
        assertEquals(new Incident(0, "hazardpay:debug_command", "debug"), reloaded.incidents().get(1));

        // A hand-written file with a higher version and only a kills key still loads: 5 kills read
        // as tier 6.
        CompoundTag data = new CompoundTag();
        data.putInt("version", 99);
        data.putInt("kills", 5);
        CompoundTag root = new CompoundTag();
        root.put("data", data);
        NbtIo.writeCompressed(root, folder.resolve("data/hazardpay_guild_ledger.dat"));
        assertEquals(6, GuildLedger.get(new World(folder, Dist.CLIENT).server).tier());
    }

    @Test
    void aJoiningPlayerIsSentTheTierAndLoggingOutForgetsIt() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        world.run("hazardpay settier 4");
        // With the only player gone the client holder falls back to tier 1; the next player to
        // join is sent the saved tier 4.
        world.server.getPlayerList().remove(world.player);
        assertEquals(1, ClientTierHolder.tier());
        world.server.getPlayerList().placeNewPlayer(new ServerPlayer(world.level, new GameProfile(UUID.randomUUID(), "Bob")));
        assertEquals(4, ClientTierHolder.tier());
    }

    @Test
    void statusShowsWhatTheTierBrings() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        assertEquals("Guild ledger: 0 kill(s), tier 1 - 2 llamas, 0 guard(s)", world.run("hazardpay status"));
        world.run("hazardpay settier 4");
        // Tier 1 brings 2 llamas and no guard, and tier 4 brings 5 llamas, 1 guard and armour, as
        // HazardTier's figures give.
        assertEquals("Guild ledger: 3 kill(s), tier 4 - 5 llamas, 1 guard(s), armoured", world.run("hazardpay status"));
    }

    @Test
    void settierOnlyCountsUpWithinItsBounds() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        world.run("hazardpay settier 5");
        // A lower tier is refused with this reply and the ledger keeps its 4 kills; 0 and 101 fail
        // as arguments before the command runs, and the client still holds 5.
        assertEquals("Guild is already at tier 5 - the ledger only counts up. Use /hazardpay reset to go back down.",
                world.run("hazardpay settier 3"));
        assertEquals(4, GuildLedger.get(world.server).kills());
        assertThrows(CommandSyntaxException.class, () -> world.run("hazardpay settier 0"));
        assertThrows(CommandSyntaxException.class, () -> world.run("hazardpay settier 101"));
        assertEquals(5, ClientTierHolder.tier());
    }

    @Test
    void resetWipesTheLedger() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        world.run("hazardpay settier 4");
        // Reset empties the incident list and sends tier 1 to the client.
        assertEquals("Guild ledger wiped - back to tier 1.", world.run("hazardpay reset"));
        assertEquals(List.of(), GuildLedger.get(world.server).incidents());
        assertEquals(1, ClientTierHolder.tier());
    }

    @Test
    void summonSpawnsATraderAtThePlayerButNotForAConsole() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        // A console has no feet to spawn at, so it gets the refusal and no trader appears.
        assertEquals("Run this as a player - it spawns at your feet.", world.run("hazardpay summon", null, 4));
        assertEquals(0, world.all(WanderingTrader.class).size());
        assertTrue(world.run("hazardpay summon").startsWith("Summoned a tier 1 trader - 2 llamas"));
        assertEquals(1, world.all(WanderingTrader.class).size());
    }

    @Test
    void onADedicatedServerOnlyGamemastersSeeTheCommand() throws Exception {
        World world = new World(folder, Dist.DEDICATED_SERVER);
        // On a dedicated server level 1 cannot even parse the command, so it throws; level 2 runs
        // it.
        assertThrows(CommandSyntaxException.class, () -> world.run("hazardpay status", 1));
        assertTrue(world.run("hazardpay status", 2).startsWith("Guild ledger"));
    }

    @Test
    void everyTraderIsPaidTheTierOnJoiningAndALoweredTierStripsHisArmour() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        // Tier 16 asks for 17 llamas and 5 guards.
        world.run("hazardpay settier 16");
        WanderingTrader trader = world.summon();
        List<TraderLlama> escort = world.escort(trader);
        assertEquals(17, escort.size());
        assertEquals(2, escort.stream().filter(llama -> llama.getLeashHolder() == trader).count());
        // Two chains of 8, heads included; the last llama stays hired but unchained.
        assertEquals(14, escort.stream().filter(llama -> llama.inCaravan()).count());
        assertEquals(5, world.all(GuildGuard.class).size());
        // A tier-16 trader's armour comes out at 21.
        assertEquals(21.0, trader.getAttributeValue(Attributes.ARMOR));

        world.rejoin(trader);
        // Rejoining finds the 17 escorts already within the search radius, so the deficit is zero
        // and no llama is added.
        assertEquals(17, world.all(TraderLlama.class).size());
        world.run("hazardpay reset");
        world.rejoin(trader);
        // After reset the tier is 1, below the armour tier, so TraderArmour strips what the trader
        // wore.
        assertEquals(0.0, trader.getAttributeValue(Attributes.ARMOR));
    }

    @Test
    void theGuildDoesNotHurtOrTargetItsOwn() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        WanderingTrader trader = world.summon();
        TraderLlama spitter = world.escort(trader).get(0);
        TraderLlama other = world.escort(trader).get(1);
        GuildGuard guard = world.spawn(HazardPayEntities.GUILD_GUARD.get(), 0);
        // Spit from an escort llama harms neither another escort of the same trader nor a guard.
        spitter.performRangedAttack(other, 1);
        spitter.performRangedAttack(guard, 1);
        assertEquals(other.getMaxHealth(), other.getHealth());
        assertEquals(guard.getMaxHealth(), guard.getHealth());

        spitter.setTarget(trader);
        guard.setTarget(other);
        Mob golem = world.spawn(EntityType.IRON_GOLEM, 0);
        Mob snowGolem = world.spawn(EntityType.SNOW_GOLEM, 0);
        golem.setTarget(guard);
        snowGolem.setTarget(guard);
        // Each target pointed at the guild's own is refused, by llama, guard and both golems
        // alike, so no mob is left with a target.
        assertEquals(List.of(), world.all(Mob.class).stream().filter(mob -> mob.getTarget() != null).toList());
        golem.setTarget(world.player);
        // Targets outside the guild still stick, so only the guild's own are filtered.
        assertEquals(world.player, golem.getTarget());
    }

    @Test
    void fromTierTwoTheCaravanTurnsOnWhoeverHarmsIt() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        IronGolem golem = world.spawn(EntityType.IRON_GOLEM, 1);
        WanderingTrader lowTier = world.summon();
        // At tier 1 a golem's hit on the trader sets no escort on the golem.
        lowTier.hurt(world.level.damageSources().mobAttack(golem), 1);
        world.tick(1);
        assertNull(world.escort(lowTier).get(0).getTarget());

        world.run("hazardpay settier 2");
        WanderingTrader trader = world.summon();
        List<TraderLlama> escort = world.escort(trader);
        // Fire on the trader has no attacker, so the blame must come from the player, moved 20
        // blocks off and ticked in the caravan's company before it starts.
        world.player.setPos(20, 0, 0);
        world.tick(20);
        trader.setRemainingFireTicks(100);
        world.tick(1);
        assertEquals(world.player, escort.get(2).getTarget());
        // The escort left its chain when its spit attack started, and the spit reached the player.
        assertFalse(escort.get(2).inCaravan());
        assertTrue(world.player.getHealth() < world.player.getMaxHealth());

        trader.hurt(world.level.damageSources().mobAttack(golem), 1);
        world.tick(1);
        assertEquals(golem, escort.get(0).getTarget());
        escort.get(1).hurt(world.level.damageSources().playerAttack(world.player), 1);
        // A player's hit on one escort retargets another at once, with no tick in between.
        assertEquals(world.player, escort.get(0).getTarget());

        // Re-adding an escort that is already in the level must not stack a second spit goal:
        // exactly one remains.
        world.level.addFreshEntity(escort.get(0));
        assertEquals(1, escort.get(0).goalSelector.getAvailableGoals().stream()
                .filter(wrapped -> wrapped.getGoal() instanceof CaravanBreakingAttackGoal).count());
    }

    @Test
    void guardsCarryTheirSwordAndFightOnlyTheTargetTheyAreGiven() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        GuildGuard guard = world.spawn(HazardPayEntities.GUILD_GUARD.get(), 0);
        IronGolem golem = world.spawn(EntityType.IRON_GOLEM, 1);
        // Five ticks next to a golem give the guard time to pick a target on its own; it picks
        // none.
        world.tick(5);
        assertTrue(guard.getMainHandItem().is(Items.IRON_SWORD));
        assertNull(guard.getTarget());
        assertEquals(IllagerArmPose.NEUTRAL, guard.getArmPose());
        guard.setTarget(golem);
        world.tick(1);
        // One tick after being given the golem the guard has struck it once for its 5 attack
        // damage.
        assertEquals(golem.getMaxHealth() - 5, golem.getHealth());
        assertEquals(IllagerArmPose.ATTACKING, guard.getArmPose());
    }

    @Test
    void theClientDrawsTradersAndTheirLlamasByTierAndEveryTextureShips() throws Exception {
        World world = new World(folder, Dist.CLIENT);
        WanderingTrader trader = world.summon();
        TraderLlama llama = world.escort(trader).get(0);
        List<ResourceLocation> drawn = draw(world.spawn(HazardPayEntities.GUILD_GUARD.get(), 0));
        // The tiers rise in order because settier never lowers the tier; each new tier is read by
        // the client when the same trader and llama are drawn again.
        for (String tier : List.of("1", "3", "7", "10")) {
            world.run("hazardpay settier " + tier);
            drawn.addAll(draw(trader));
            // The second texture is the llama's trader overlay, which switches to the armoured
            // look at tier 7 and stays there at 10.
            drawn.add(draw(llama).get(1));
        }
        llama.setSwag(DyeColor.RED);
        // With swag set the red carpet texture replaces that overlay.
        drawn.addAll(draw(llama));
        assertEquals(List.of("guild_guard", "wandering_trader", "trader_llama", "wandering_trader_t3", "trader_llama",
                "wandering_trader_t7", "trader_llama_armoured", "wandering_trader_boss", "trader_llama_armoured",
                "creamy", "red"), drawn.stream().map(texture -> texture.getPath().replaceAll(".*/|\\.png", "")).toList());
        for (ResourceLocation texture : drawn) {
            // Only the mod's own textures are looked up among the test's resources; vanilla ones
            // ship with the game.
            if (texture.getNamespace().equals(HazardPay.MOD_ID)) {
                assertNotNull(getClass().getResource("/assets/hazardpay/" + texture.getPath()), texture.toString());
            }
        }
    }

    private static List<ResourceLocation> draw(Entity entity) {
        List<ResourceLocation> textures = new ArrayList<>();
        // The buffer source records the texture of each render type the renderer asks for, in
        // order, and returns no buffer, so the list holds what one frame would draw with.
        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity).render(entity, 0, 0, new PoseStack(),
                type -> {
                    textures.add(type.texture());
                    return null;
                }, 0);
        return textures;
    }
}
