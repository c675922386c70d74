package com.galtato.hazardpay.event;

import com.galtato.hazardpay.Caravan;
import com.galtato.hazardpay.HazardTier;
import com.galtato.hazardpay.TraderArmour;
import com.galtato.hazardpay.entity.GuildGuard;
import com.galtato.hazardpay.entity.HazardPayEntities;
import com.galtato.hazardpay.ledger.GuildLedger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Pays the guild's tier out on every wandering trader: his armour, an escort of
 * hired llamas topped up to the tier's count, and guild guards.
 *
 * <p>Traders are remembered when they join a level and outfitted on the next
 * server tick, since the join event is no place to add entities.</p>
 */
public class CaravanHandler
{
    /**
     * Traders that joined since the last server tick.
     */
    private final List<WanderingTrader> arrivals = new ArrayList<>();

    /**
     * Fires for traders loaded from disk as well as new ones. Rejoining tops up rather than
     * doubles, because existing llamas and guards are counted first.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event)
    {
        // Server-side traders only; one loaded from disk joins too.
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof WanderingTrader trader)
        {
            arrivals.add(trader);
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event)
    {
        if (arrivals.isEmpty())
        {
            return;
        }
        // Read once, so every trader outfitted in this tick gets the same tier.
        int tier = GuildLedger.get(event.getServer()).tier();
        // Copy, then clear. Spawning below fires join events, and a trader joining now waits for
        // the next tick instead of changing the list mid-loop.
        List<WanderingTrader> due = new ArrayList<>(arrivals);
        arrivals.clear();

        for (WanderingTrader trader : due)
        {
            // One that died or left before the tick gets nothing.
            if (!trader.isAlive())
            {
                continue;
            }
            // Only server-side traders are queued, so this cast holds.
            ServerLevel level = (ServerLevel) trader.level();
            // The counting box grows with the tier: 48 blocks at tier 1, up to 160 from tier 39.
            AABB box = trader.getBoundingBox().inflate(HazardTier.searchRadiusFor(tier));

            TraderArmour.apply(trader, tier);
            topUpEscort(trader, tier, level, box);

            // Any live guard in the box counts toward the tier's number, not only ones spawned for
            // this trader.
            int guards = level.getEntitiesOfClass(GuildGuard.class, box, GuildGuard::isAlive).size();
            for (int i = guards; i < HazardTier.guardsFor(tier); i++)
            {
                HazardPayEntities.GUILD_GUARD.get().spawn(level, trader.blockPosition(), MobSpawnType.EVENT);
            }
        }
    }

    private static void topUpEscort(WanderingTrader trader, int tier, ServerLevel level, AABB box)
    {
        List<TraderLlama> escort = level.getEntitiesOfClass(TraderLlama.class, box,
                llama -> llama.isAlive() && Caravan.escorts(llama, trader));
        // Never negative: an escort already over the tier's count gives zero. Tier 3 with 6 llamas
        // gives 0.
        int missing = HazardTier.escortDeficit(tier, escort.size());

        // The last llama of each chain headed by a llama leashed to the trader.
        List<Llama> ends = new ArrayList<>();
        int leashed = 0;
        for (TraderLlama llama : escort)
        {
            if (llama.getLeashHolder() == trader)
            {
                leashed++;
            }
            // A chain's tail has no caravan tail of its own. Only chains headed by a llama leashed
            // to this trader are extended.
            if (!llama.hasCaravanTail() && head(llama).getLeashHolder() == trader)
            {
                ends.add(llama);
            }
        }

        for (int i = 0; i < missing; i++)
        {
            TraderLlama llama = EntityType.TRADER_LLAMA.spawn(level, trader.blockPosition(), MobSpawnType.EVENT);
            if (llama == null)
            {
                // Not retried; the escort stays short until the trader next joins.
                continue;
            }
            // Hired before leashing or chaining, so even a llama left unchained counts as escort.
            Caravan.hire(llama, trader);

            // The first few are leashed straight to the trader as chain heads. Worked: 17 llamas
            // at tier 16 make 2 heads, two chains of 8, and one free llama.
            if (leashed < HazardTier.VANILLA_LLAMAS)
            {
                llama.setLeashedTo(trader, true);
                leashed++;
                ends.add(llama);
                continue;
            }
            // Past the game's caravan limit a llama stops following, so a full chain takes no more. With
            // every chain full the llama stays unchained; its contract still makes it an escort.
            for (int chain = 0; chain < ends.size(); chain++)
            {
                if (lengthUpTo(ends.get(chain)) < HazardTier.VANILLA_CARAVAN_LIMIT)
                {
                    llama.joinCaravan(ends.get(chain));
                    // The new llama is now that chain's tail, so the next one queues behind it.
                    ends.set(chain, llama);
                    break;
                }
            }
        }
    }

    private static Llama head(Llama llama)
    {
        // Follows head links to the llama that follows nobody; recursion depth equals the chain
        // length.
        return llama.inCaravan() ? head(llama.getCaravanHead()) : llama;
    }

    /**
     * How many llamas the chain holds up to this one, its head included.
     */
    private static int lengthUpTo(Llama llama)
    {
        // Worked: a head alone gives 1; the second llama behind a head gives 3.
        return llama.inCaravan() ? 1 + lengthUpTo(llama.getCaravanHead()) : 1;
    }
}
