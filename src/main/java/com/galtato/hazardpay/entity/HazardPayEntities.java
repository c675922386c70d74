/*
 * Registers the guild guard's entity type through a deferred register and supplies its attribute
 * set when the game asks for one. register must be given the mod event bus before registration
 * runs: it hooks the deferred register and adds the attribute listener, and GUILD_GUARD.get()
 * resolves only after that bus has fired its registry events.
 */
package com.galtato.hazardpay.entity;

import com.galtato.hazardpay.HazardPay;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types and their attributes.
 */
public final class HazardPayEntities {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, HazardPay.MOD_ID);

    /** The guild guard, on the pillager's size. */
    public static final DeferredHolder<EntityType<?>, EntityType<GuildGuard>> GUILD_GUARD = ENTITY_TYPES.register(
            "guild_guard",
            () -> EntityType.Builder.of(GuildGuard::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f)
                    .build(ResourceLocation.fromNamespaceAndPath(HazardPay.MOD_ID, "guild_guard").toString()));

    private HazardPayEntities() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        // Without this listener the guard type would have no attribute set; the attribute event
        // fires after registration, so GUILD_GUARD.get() is already filled when
        // onAttributeCreation runs.
        modEventBus.addListener(HazardPayEntities::onAttributeCreation);
    }

    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(GUILD_GUARD.get(), GuildGuard.createAttributes().build());
    }
}
