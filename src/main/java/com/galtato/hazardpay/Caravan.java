package com.galtato.hazardpay;

import com.galtato.hazardpay.entity.GuildGuard;
import com.galtato.hazardpay.entity.HazardPayAttachments;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;

/**
 * The caravan-membership rule: who belongs to a caravan and which llama works for
 * which trader.
 *
 * <p>A llama counts as escorting a trader either while it is leashed to it or when
 * the trader is recorded as its employer, so the contract survives a broken leash.
 */
public final class Caravan {
    private Caravan() {
    }

    /** Trader llamas, wandering traders and guild guards, as far as the protection rules are concerned. */
    public static boolean isMember(@Nullable Entity entity) {
        return entity instanceof TraderLlama
            || entity instanceof WanderingTrader
            || entity instanceof GuildGuard;
    }

    /** Sign a llama to a trader by recording the trader as its employer. */
    public static void hire(TraderLlama llama, WanderingTrader trader) {
        // This overwrites any earlier employer, so a llama has at most one recorded trader.
        llama.setData(HazardPayAttachments.EMPLOYER.get(), trader.getUUID());
    }

    /**
     * Does this llama answer to this trader? True if it is leashed to the trader or
     * the trader is its recorded employer.
     */
    public static boolean escorts(TraderLlama llama, WanderingTrader trader) {
        // The leash is compared by identity. Either the leash or the recorded employer is enough,
        // so a llama can escort one trader by leash and another by contract.
        if (llama.getLeashHolder() == trader) {
            return true;
        }
        UUID employer = llama.getData(HazardPayAttachments.EMPLOYER.get());
        // An employer equal to the nil UUID counts as no employer, so it never matches a trader.
        return !Util.NIL_UUID.equals(employer) && employer.equals(trader.getUUID());
    }
}
