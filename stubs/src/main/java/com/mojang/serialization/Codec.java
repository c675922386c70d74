// Stand-in for the game's serialization library: never run here.
package com.mojang.serialization;

public interface Codec<A> {
}
