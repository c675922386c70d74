// Stand-in for the game: the stand-in saves no entities, so this codec is never run.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
    };
}
