// Stand-in for the game: never needed by the stand-in's saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
