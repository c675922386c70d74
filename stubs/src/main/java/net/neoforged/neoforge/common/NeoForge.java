// Stand-in for the game (NeoForge): the game bus, a fresh one at each boot.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    public static IEventBus EVENT_BUS;
}
