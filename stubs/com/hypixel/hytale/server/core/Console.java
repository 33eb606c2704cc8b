// Stand-in for the game server: a console that loads the plug-in, lets players join worlds and type commands,
// and shows what each player sees.
package com.hypixel.hytale.server.core;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class Console {

    private static final RequiredArg<PlayerRef> PLAYER = new RequiredArg<>("player", 0, ArgTypes.PLAYER_REF);

    private final JavaPlugin plugin = JavaPlugin.load();

    public Console() throws Exception {
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(console::handle);
    }

    // A command, and the world tasks that it queued, are done when this returns.
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        Universe universe = Universe.get();
        try {
            if (words[0].equals("join")) {
                PlayerRef player = universe.getPlayers().computeIfAbsent(words[1], name -> new PlayerRef(name, UUID.randomUUID()));
                if (words.length > 2) {
                    universe.getWorlds().computeIfAbsent(words[2], World::new).addPlayer(player);
                }
            } else if (words[0].equals("look")) {
                look(PLAYER.parse(words[1]));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                PlayerRef sender = words[0].equals("console") ? null : PLAYER.parse(words[0]);
                plugin.getCommandRegistry().dispatch(sender, Arrays.copyOfRange(words, 1, words.length)).join();
                // Tasks queued on a world before this one have run when it does.
                for (World world : universe.getWorlds().values()) {
                    CompletableFuture.runAsync(() -> { }, world::execute).join();
                }
            } else if (!line.isBlank()) {
                System.out.println("Can't read: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println(e instanceof CompletionException ? e.getCause() : e.getMessage());
        }
    }

    // Whom the player sees among the others of its world, and whose markers its map shows.
    private static void look(PlayerRef player) {
        Ref<EntityStore> ref = player.getReference();
        if (ref == null) {
            throw new IllegalArgumentException(player.getUsername() + " is in no world");
        }
        List<String> seen = new ArrayList<>();
        List<String> markers = new ArrayList<>();
        for (PlayerRef other : ref.getStore().getExternalData().getWorld().getPlayerRefs()) {
            if (other == player) {
                continue;
            }
            if (!player.getHiddenPlayersManager().contains(other.getUuid())) {
                seen.add(other.getUsername());
            }
            if (player.getComponent(Player.class).getWorldMapTracker().hasMarker(other)) {
                markers.add(other.getUsername());
            }
        }
        System.out.println("[" + player.getUsername() + "] sees " + seen + ", map markers " + markers);
    }
}
