/*
 * Checks the rules the mod rests on at their boundary values: HazardTier's figures, blame in
 * Culpability, TraderMemory's edge and timing checks, Incident and GuildLedger reading incomplete
 * tags, Caravan's escort test, and TraderArmour replacing and stripping armour. Tests that need
 * live entities boot a dedicated-server World; the others call the rules directly.
 */
package com.galtato.hazardpay.event;

import static com.galtato.hazardpay.HazardTier.Look.CEREMONIAL;
import static com.galtato.hazardpay.HazardTier.Look.MAIL;
import static com.galtato.hazardpay.HazardTier.Look.PLATE;
import static com.galtato.hazardpay.HazardTier.Look.VANILLA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.hazardpay.Caravan;
import com.galtato.hazardpay.Culpability;
import com.galtato.hazardpay.HazardTier;
import com.galtato.hazardpay.TraderArmour;
import com.galtato.hazardpay.ledger.GuildLedger;
import com.galtato.hazardpay.ledger.Incident;
import com.galtato.hazardpay.event.JobsTest.World;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, at their edges. */
class RulesTest {
    @TempDir
    Path folder;

    @Test
    void tiersAtTheirEdges() {
        // Negative and zero kills both give tier 1, and 4 kills give tier 5.
        assertEquals(List.of(1, 1, 5), Stream.of(-3, 0, 4).map(HazardTier::forKills).toList());
        assertEquals(2, HazardTier.llamasFor(0));
        // Tier 3 wants 4 llamas, so 6 present leave a deficit of 0, not a negative one.
        assertEquals(0, HazardTier.escortDeficit(3, 6));
        // A negative count is treated as none: tier 1 wants 2 llamas, so the deficit is 2, not 4.
        assertEquals(2, HazardTier.escortDeficit(1, -2));
        // Guards rise by one every three tiers: 0 at tier 3, 1 from 4 to 6, 2 at 7 and 3 at 10.
        assertEquals(List.of(0, 1, 1, 2, 3), Stream.of(3, 4, 6, 7, 10).map(HazardTier::guardsFor).toList());
        // The search radius stays at 48 up to tier 11, reaches 84 at tier 20 and stops at 160 from
        // tier 39 on.
        assertEquals(List.of(48.0, 48.0, 84.0, 160.0, 160.0),
                Stream.of(1, 11, 20, 39, 100).map(HazardTier::searchRadiusFor).toList());
        assertEquals(List.of(VANILLA, MAIL, MAIL, PLATE, PLATE, CEREMONIAL),
                Stream.of(2, 3, 6, 7, 9, 10).map(HazardTier::lookFor).toList());
        assertFalse(HazardTier.hasArmouredLlamas(6));
        assertTrue(HazardTier.hasArmouredLlamas(10));
    }

    @Test
    void blameFallsOnThePlayerAttackerWhereverHeIsElseTheNearestLivingPlayerWhoIsNoSpectator() throws Exception {
        World world = new World(folder, Dist.DEDICATED_SERVER);
        DamageSources sources = world.level.damageSources();
        WanderingTrader trader = world.spawn(EntityType.WANDERING_TRADER, 0);
        IronGolem golem = world.spawn(EntityType.IRON_GOLEM, 0);
        world.player.setPos(100, 0, 0);
        // A player attacker is blamed even at 100 blocks away.
        assertSame(world.player, Culpability.assignBlame(trader, sources.playerAttack(world.player)));
        ServerPlayer near = join(world, 3, false);
        join(world, 1, true);
        join(world, 2, false).setHealth(0);
        join(world, 10, false);
        // Among the joined players the spectator at 1 and the dead player at 2 are skipped, so the
        // living player at 3 is nearest, ahead of those at 10 and 100.
        assertSame(near, Culpability.assignBlame(trader, sources.mobAttack(golem)));
    }

    private static ServerPlayer join(World world, double x, boolean spectator) {
        // Overriding isSpectator sets spectator status without a game mode change.
        ServerPlayer player = new ServerPlayer(world.level, new GameProfile(UUID.randomUUID(), "P" + x)) {
            @Override
            public boolean isSpectator() {
                return spectator;
            }
        };
        player.setPos(x, 0, 0);
        // Adding the player to the level is enough for the nearest-player search, without a login.
        world.level.addFreshEntity(player);
        return player;
    }

    @Test
    void traderMemoryReportsRisingEdgesFreshAttacksAndAWitnessUpToAMinuteOld() {
        TraderMemory memory = new TraderMemory();
        // Only a rise from unlit to lit reports true; the first call counts as a rise because the
        // memory starts unlit.
        assertEquals(List.of(true, false, false, true), Stream.of(true, true, false, true).map(memory::onIgnitionEdge).toList());
        // A repeated attack time reads false, as does time 0 on a fresh memory, while 5 and then 9
        // read true.
        assertEquals(List.of(false, true, false, true), Stream.of(0, 5, 5, 9).map(memory::onFreshAttack).toList());
        assertNull(memory.recentWitness(0));
        UUID witness = UUID.randomUUID();
        memory.sawPlayer(witness, 100);
        // Seen at 100, the witness is still returned at 1300, 1200 ticks later, and dropped one
        // tick after.
        assertEquals(witness, memory.recentWitness(1300));
        assertNull(memory.recentWitness(1301));
    }

    @Test
    void absentKeysReadAsAFreshLedgerAndUnknownParties() {
        assertEquals(new Incident(0, "unknown", "unknown"), Incident.load(new CompoundTag()));
        // Missing keys and null parties read as a count of 0 and unknown names.
        assertEquals(new Incident(3, "unknown", "unknown"), Incident.of(3, null, null));
        CompoundTag tag = new CompoundTag();
        // An incidents key holding an int rather than a list, with no kills key, still reads as an
        // empty ledger with 0 kills.
        tag.putInt("incidents", 7);
        GuildLedger ledger = GuildLedger.factory().deserializer().apply(tag, null);
        assertEquals(0, ledger.kills());
        assertEquals(List.of(), ledger.incidents());
    }

    @Test
    void aLlamaEscortsTheTraderItIsLeashedToOrHiredByAndNeverANilEmployer() throws Exception {
        World world = new World(folder, Dist.DEDICATED_SERVER);
        WanderingTrader leash = world.spawn(EntityType.WANDERING_TRADER, 0);
        WanderingTrader contract = world.spawn(EntityType.WANDERING_TRADER, 0);
        WanderingTrader nil = world.spawn(EntityType.WANDERING_TRADER, 0);
        nil.setUUID(Util.NIL_UUID);
        TraderLlama llama = world.spawn(EntityType.TRADER_LLAMA, 0);
        // A llama with no employer holds the nil UUID, so a nil-UUID trader must not match it.
        assertFalse(Caravan.escorts(llama, nil));
        llama.setLeashedTo(leash, true);
        assertFalse(Caravan.escorts(llama, contract));
        Caravan.hire(llama, contract);
        // Hiring adds the contract without undoing the leash, so the llama escorts both traders.
        assertTrue(Caravan.escorts(llama, leash) && Caravan.escorts(llama, contract));
    }

    @Test
    void armourIsReplacedOnEachApplyAndStrippedBelowTierThree() throws Exception {
        World world = new World(folder, Dist.DEDICATED_SERVER);
        WanderingTrader trader = world.spawn(EntityType.WANDERING_TRADER, 0);
        TraderArmour.apply(trader, 5);
        TraderArmour.apply(trader, 7);
        // Applying tier 7 after tier 5 replaces the armour rather than adding to it, leaving 7.5
        // armour and 27.5 health.
        assertEquals(7.5, trader.getAttributeValue(Attributes.ARMOR));
        assertEquals(27.5f, trader.getHealth());
        TraderArmour.apply(trader, 2);
        assertEquals(0.0, trader.getAttributeValue(Attributes.ARMOR));
        // Tier 2 strips both the armour and the extra health, bringing the maximum back to 20.
        assertEquals(20.0f, trader.getMaxHealth());
    }
}
