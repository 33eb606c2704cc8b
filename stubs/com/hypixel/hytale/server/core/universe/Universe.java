// Stand-in server API: all worlds and connected players.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.universe.world.World;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Universe {

    private static final Universe UNIVERSE = new Universe();

    private final Map<String, World> worlds = new ConcurrentHashMap<>();
    private final Map<String, PlayerRef> players = new ConcurrentHashMap<>();

    public static Universe get() {
        return UNIVERSE;
    }

    // Both by name.
    public Map<String, World> getWorlds() {
        return worlds;
    }

    public Map<String, PlayerRef> getPlayers() {
        return players;
    }
}
