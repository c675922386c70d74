// Stand-in for the game: a level's random source; nothing in the stand-in draws from it.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        return new RandomSource() {
        };
    }
}
