package com.galtato.hazardpay.ledger;

import com.galtato.hazardpay.HazardPay;
import com.galtato.hazardpay.HazardTier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The persistent ledger of how many traders have died and the tier they imply.
 *
 * <p>The guild is a single global value per world with no owning entity, item or
 * chunk, so it is stored as {@code SavedData} in the overworld's data storage.
 * The instance is reached on demand via {@link #get(MinecraftServer)} (which also
 * creates it the first time) and persisted with the world save. Each trader death
 * goes through {@link #record}; {@link #tier()} is a pure projection of the kill
 * count, so the two can never disagree and there is nothing to keep in sync.
 *
 * <h2>Upgrading old files</h2>
 * The saved blob carries an explicit {@link #CODEC_VERSION codec version} for
 * future migrations. A file written by a newer version is logged and read as far
 * as possible rather than failing the load.
 */
public class GuildLedger extends SavedData {
    /** Store id; becomes the {@code data/<id>.dat} file name. */
    public static final String FILE_ID = "hazardpay_guild_ledger";

    /** Schema version written into the blob, for future forward migrations. */
    private static final int CODEC_VERSION = 2;

    /** Total trader deaths counted since the ledger was created. */
    private int kills;

    /** Every recorded death, oldest first. */
    private final List<Incident> incidents = new ArrayList<>();

    /** Factory form: builds a fresh ledger and knows how to read one back from NBT. */
    public static SavedData.Factory<GuildLedger> factory() {
        // GuildLedger::new supplies an empty ledger, zero kills and no incidents, when no file
        // exists; load is used only when data/<FILE_ID>.dat is present.
        return new SavedData.Factory<>(GuildLedger::new, GuildLedger::load);
    }

    /**
     * Returns the server-wide ledger, creating it if this is the first access.
     * Always resolved against the overworld's data storage so it is a single
     * global instance regardless of which dimension is asked.
     */
    public static GuildLedger get(MinecraftServer server) {
        // computeIfAbsent creates the ledger on first use and thereafter returns
        // the loaded (or previously created) instance.
        return server.overworld().getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    /**
     * Raw death count since creation or the last reset; tier() is derived from it, never stored.
     */
    public int kills() {
        return kills;
    }

    /** The tier implied by {@link #kills()}; delegates to {@link HazardTier}. */
    public int tier() {
        return HazardTier.forKills(kills);
    }

    /** The recorded incidents, oldest first. */
    public List<Incident> incidents() {
        // Read-only view over the live list, so later records show through it but callers cannot
        // modify it.
        return Collections.unmodifiableList(incidents);
    }

    /**
     * Records one trader death, marks the ledger dirty so it is written out with
     * the world, and returns the resulting tier.
     */
    public int record(Incident incident) {
        // Kills and incidents are both counted here, but load restores them from separate keys, so
        // after loading they need not match in count.
        kills++;
        incidents.add(incident);
        // Without setDirty the change stays in memory and is lost at the next world save or
        // shutdown.
        setDirty();
        // Computed after the increment, so the returned and logged tier already reflect this
        // death.
        int tier = tier();
        HazardPay.LOG.info(
                "Trader #{} killed ({} by {}) — the Guild is now at tier {}",
                kills, incident.cause(), incident.culprit(), tier);
        return tier;
    }

    /** Clears all progress; the Guild resets to tier 1. */
    public void reset() {
        kills = 0;
        incidents.clear();
        // Marked dirty so the emptied state overwrites the previous file rather than leaving old
        // kills on disk.
        setDirty();
        HazardPay.LOG.info("Guild ledger reset — back to tier 1");
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Version is written first so load can inspect it before interpreting the other keys.
        tag.putInt("version", CODEC_VERSION);
        tag.putInt("kills", kills);
        ListTag list = new ListTag();
        for (Incident incident : incidents) {
            list.add(incident.save());
        }
        tag.put("incidents", list);
        return tag;
    }

    private static GuildLedger load(CompoundTag tag, HolderLookup.Provider registries) {
        GuildLedger ledger = new GuildLedger();
        // Reading the version is what makes a future migration step possible
        // without another breaking change here.
        int version = tag.getInt("version");
        // A newer file is warned about and still read; keys this version does not know are ignored
        // rather than failing the world load.
        if (version > CODEC_VERSION) {
            HazardPay.LOG.warn(
                    "Guild ledger was written by a newer version ({} > {}); reading what we can",
                    version, CODEC_VERSION);
        }
        // getInt yields 0 for an absent key, so a blob without "kills" loads as a fresh count.
        ledger.kills = tag.getInt("kills");
        // The type filter keeps only compound entries; a missing or differently typed list reads
        // as empty.
        ListTag list = tag.getList("incidents", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ledger.incidents.add(Incident.load(list.getCompound(i)));
        }
        return ledger;
    }
}
