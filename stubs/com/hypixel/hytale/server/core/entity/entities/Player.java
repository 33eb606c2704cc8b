// Stand-in server API: the player component of a player's entity.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.function.Predicate;

public class Player {

    private final PlayerRef playerRef;
    private final WorldMapTracker worldMapTracker = new WorldMapTracker();

    public Player(PlayerRef playerRef) {
        this.playerRef = playerRef;
    }

    public static Class<Player> getComponentType() {
        return Player.class;
    }

    public PlayerRef getPlayerRef() {
        return playerRef;
    }

    public WorldMapTracker getWorldMapTracker() {
        return worldMapTracker;
    }

    public static class WorldMapTracker {

        private volatile Predicate<PlayerRef> playerMapFilter = other -> false;

        public void setPlayerMapFilter(Predicate<PlayerRef> playerMapFilter) {
            this.playerMapFilter = playerMapFilter;
        }

        // A player for whom the filter returns true gets no marker.
        public boolean hasMarker(PlayerRef other) {
            return !playerMapFilter.test(other);
        }
    }
}
