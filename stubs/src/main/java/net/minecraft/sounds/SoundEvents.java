// Stand-in for the game.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent PILLAGER_CELEBRATE = new SoundEvent();
}
