package com.galtato.hazardpay.entity;

import com.galtato.hazardpay.HazardPay;

import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.core.UUIDUtil;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data the mod attaches to entities.
 */
public final class HazardPayAttachments {
    /**
     * Only filled once register has hooked it to the mod bus; EMPLOYER cannot be resolved before
     * that.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, HazardPay.MOD_ID);

    /**
     * The trader a llama is hired by; the nil UUID when it has none. Saved with the entity, so the
     * contract outlives a reload.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<UUID>> EMPLOYER = ATTACHMENT_TYPES.register(
            "employer",
            () -> AttachmentType.builder(() -> Util.NIL_UUID).serialize(UUIDUtil.CODEC).build());

    private HazardPayAttachments() {
    }

    /**
     * Call once with the mod event bus while the mod is constructed, before the registries are
     * frozen.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
