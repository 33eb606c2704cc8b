/*
 * Registers the vanish command at setup and holds the set of vanished player UUIDs that the
 * command and the map filters it installs share.
 */
package com.lorranor.vanish;

import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.lorranor.vanish.commands.VanishCommand;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.annotation.Nonnull;

public class VanishPlugin extends JavaPlugin {

    // World threads and map filters change and read it at once.
    private final Set<UUID> vanishedPlayers = ConcurrentHashMap.newKeySet();

    public VanishPlugin(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        getCommandRegistry().registerCommand(new VanishCommand(this));
        getLogger().at(Level.INFO).log("\u001B[32m[Kyv-Vanish] Plugin v%s loaded successfully!\u001B[0m", this.getManifest().getVersion());
    }

    public boolean isVanished(UUID playerUuid) {
        return vanishedPlayers.contains(playerUuid);
    }

    /**
     * Adding an already vanished UUID or removing one that is absent leaves the set unchanged.
     */
    public void setVanished(UUID playerUuid, boolean vanished) {
        if (vanished) {
            vanishedPlayers.add(playerUuid);
        } else {
            vanishedPlayers.remove(playerUuid);
        }
    }

    /**
     * Returns the live field rather than a copy, so map filters that read it see every later
     * change.
     */
    public Set<UUID> getVanishedPlayers() {
        return vanishedPlayers;
    }
}
