// Stand-in for the game: chat text; a translatable falls back to its English format.
package net.minecraft.network.chat;

import java.util.Arrays;

public interface Component {
    String getString();

    static Component empty() {
        return () -> "";
    }

    static Component translatableWithFallback(String key, String fallback, Object... args) {
        return () -> String.format(fallback, Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg)
                .toArray());
    }
}
