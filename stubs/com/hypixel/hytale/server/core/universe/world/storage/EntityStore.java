// Stand-in server API: what a world's entity store knows of its world.
package com.hypixel.hytale.server.core.universe.world.storage;

import com.hypixel.hytale.server.core.universe.world.World;

public record EntityStore(World world) {

    public World getWorld() {
        return world;
    }
}
