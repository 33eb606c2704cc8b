// Stand-in server API: a world, whose entities are used on its own thread.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.entity.UUIDComponent;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class World {

    private final ExecutorService thread;
    private final Store<EntityStore> store = new Store<>(new EntityStore(this));
    private final List<PlayerRef> playerRefs = new CopyOnWriteArrayList<>();

    public World(String name) {
        thread = Executors.newSingleThreadExecutor(task -> {
            Thread worldThread = new Thread(task, "world-" + name);
            worldThread.setDaemon(true);
            return worldThread;
        });
    }

    // Runs the task later on this world's thread, after those queued before it.
    public void execute(Runnable task) {
        thread.execute(task);
    }

    public List<PlayerRef> getPlayerRefs() {
        return playerRefs;
    }

    // The player leaves the world it was in, and keeps its components.
    public void addPlayer(PlayerRef player) {
        Ref<EntityStore> old = player.getReference();
        if (old != null) {
            old.getStore().getExternalData().getWorld().playerRefs.remove(player);
            old.getStore().removeEntity(old);
        }
        player.setReference(store.addEntity(player.getComponent(UUIDComponent.class), player.getComponent(Player.class)));
        playerRefs.add(player);
    }
}
