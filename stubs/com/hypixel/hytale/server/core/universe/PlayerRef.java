// Stand-in server API: a connected player, kept while it moves between worlds.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.entity.UUIDComponent;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerRef {

    private final String username;
    private final UUID uuid;
    // The components that the player's entity gets in whichever world it enters.
    private final Map<Class<?>, Object> components;
    private final HiddenPlayersManager hiddenPlayersManager = new HiddenPlayersManager();
    private volatile Ref<EntityStore> reference;

    public PlayerRef(String username, UUID uuid) {
        this.username = username;
        this.uuid = uuid;
        components = Map.of(UUIDComponent.class, new UUIDComponent(uuid), Player.class, new Player(this));
    }

    public String getUsername() {
        return username;
    }

    public UUID getUuid() {
        return uuid;
    }

    // Null while the player is in no world.
    public Ref<EntityStore> getReference() {
        return reference;
    }

    public void setReference(Ref<EntityStore> reference) {
        this.reference = reference;
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public void sendMessage(Message message) {
        System.out.println("[" + username + "] " + message.text());
    }

    public HiddenPlayersManager getHiddenPlayersManager() {
        return hiddenPlayersManager;
    }

    // The players that this player does not see.
    public static class HiddenPlayersManager extends CopyOnWriteArraySet<UUID> {

        public void hidePlayer(UUID uuid) {
            add(uuid);
        }

        public void showPlayer(UUID uuid) {
            remove(uuid);
        }
    }
}
