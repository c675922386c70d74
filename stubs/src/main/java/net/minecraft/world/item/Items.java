// Stand-in for the game.
package net.minecraft.world.item;

public final class Items {
    public static final Item IRON_SWORD = new Item();
}
