// Stand-in for the game.
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
    /**
     * Only red here; the game has sixteen colours.
     */
    RED;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
