/*
 * Handles /vanish (alias v), which toggles a player's vanished state either on the sender or on a
 * named player. Both forms end in toggleVanishForPlayerSync. It flips the UUID's membership in the
 * plugin's shared vanished set. It then asks every world to update each online player's
 * hidden-player list and world map filter. The targeted form first resolves the target's entity
 * reference and runs the toggle on the target's world thread. It returns a future that finishes
 * once the toggle has run.
 */
package com.lorranor.vanish.commands;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;
import com.hypixel.hytale.server.core.command.system.arguments.types.ArgTypes;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractAsyncCommand;
import com.hypixel.hytale.server.core.command.system.basecommands.AbstractPlayerCommand;
import com.hypixel.hytale.server.core.entity.UUIDComponent;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.lorranor.vanish.VanishPlugin;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class VanishCommand extends AbstractPlayerCommand {

    /**
     * Holds the vanished state; the same instance is passed to the variant, so both forms read and
     * change one set.
     */
    private final VanishPlugin plugin;

    public VanishCommand(VanishPlugin plugin) {
        super("vanish", "Toggle invisibility mode");
        this.plugin = plugin;
        this.addAliases("v");

        // Add variant for targeting other players
        this.addUsageVariant(new VanishTargetCommand(plugin));
    }

    @Override
    protected void execute(@Nonnull CommandContext context, @Nonnull Store<EntityStore> store,
                          @Nonnull Ref<EntityStore> ref, @Nonnull PlayerRef playerRef, @Nonnull World world) {
        // /vanish - Toggle self
        VanishTargetCommand.toggleVanishForPlayerSync(context, playerRef, playerRef, plugin, store, ref, world);
    }

    /**
     * Targeted form. It can run from a non-player sender, in which case there is no executor and
     * the target's message names no one.
     */
    static class VanishTargetCommand extends AbstractAsyncCommand {

        private final RequiredArg<PlayerRef> targetArg = this.withRequiredArg(
            "player", "Target player", ArgTypes.PLAYER_REF
        );
        final VanishPlugin plugin;

        VanishTargetCommand(VanishPlugin plugin) {
            super("Toggle target player invisibility");
            this.plugin = plugin;
        }

        @Nonnull
        @Override
        protected CompletableFuture<Void> executeAsync(@Nonnull CommandContext context) {
            // Stays null for a non-player sender, so toggleVanishForPlayerSync treats the target
            // as someone else and leaves out the "by" part.
            PlayerRef executorRef = null;
            if (context.isPlayer()) {
                Player executorPlayer = context.senderAs(Player.class);
                executorRef = executorPlayer.getPlayerRef();
            }

            PlayerRef targetRef = this.targetArg.get(context);
            return toggleVanishForPlayer(context, executorRef, targetRef, plugin);
        }

        /**
         * Resolves the target's entity reference and, when it is valid, schedules the toggle on
         * the world that owns its store. The returned future completes when that task ends, or
         * completes exceptionally with whatever it threw. A target without a valid reference only
         * gets a message to the sender and an already completed future.
         */
        static CompletableFuture<Void> toggleVanishForPlayer(CommandContext context, @Nullable PlayerRef executorRef,
                                                              PlayerRef targetRef, VanishPlugin plugin) {
            Ref<EntityStore> ref = targetRef.getReference();
            if (ref != null && ref.isValid()) {
                Store<EntityStore> store = ref.getStore();
                World world = store.getExternalData().getWorld();

                // Execute on target player's world thread
                CompletableFuture<Void> future = new CompletableFuture<>();
                // The future carries the scheduled task's outcome back to the async command, so a
                // caller can wait for the toggle and see its failure.
                world.execute(() -> {
                    try {
                        toggleVanishForPlayerSync(context, executorRef, targetRef, plugin, store, ref, world);
                        future.complete(null);
                    } catch (Exception e) {
                        future.completeExceptionally(e);
                    }
                });
                return future;
            } else {
                context.sendMessage(Message.raw("[Kyv-Vanish] Player is not in the world!"));
                return CompletableFuture.completedFuture(null);
            }
        }

        /**
         * Must run on the thread of the world that owns store and ref. The new state is the
         * negation of the current set membership, so two runs restore the original state. Example:
         * a non-player sender runs /vanish Steve while Steve is visible. Steve's UUID is added,
         * the sender gets "Steve is now invisible!", and Steve gets "You have been made invisible"
         * with no "by" part.
         */
        static void toggleVanishForPlayerSync(CommandContext context, @Nullable PlayerRef executorRef,
                                               PlayerRef targetRef, VanishPlugin plugin,
                                               Store<EntityStore> store, Ref<EntityStore> ref, World world) {
            UUIDComponent uuidComponent = store.getComponent(ref, UUIDComponent.getComponentType());
            // Without a UUID component nothing changes and the target gets no message.
            if (uuidComponent == null) {
                context.sendMessage(Message.raw("[Kyv-Vanish] UUID not found!"));
                return;
            }
            UUID targetUuid = uuidComponent.getUuid();

            // The plugin set is what the map filters consult, so it is updated before
            // updateMapFilters is reached in either branch.
            boolean currentlyVanished = plugin.isVanished(targetUuid);
            boolean newVanishState = !currentlyVanished;

            if (newVanishState) {
                plugin.setVanished(targetUuid, true);

                // Make player invisible to all other players
                hidePlayerFromAll(targetRef, targetUuid);

                // Hide marker on map
                hidePlayerMarker(targetRef, plugin);

                // Send appropriate messages
                if (executorRef != null && executorRef.equals(targetRef)) {
                    // Player vanished themselves
                    context.sendMessage(Message.raw("[Kyv-Vanish] You are now invisible!"));
                } else {
                    // Admin vanished another player
                    context.sendMessage(Message.raw("[Kyv-Vanish] " + targetRef.getUsername() + " is now invisible!"));
                    // Reached only when the executor is null or differs from the target, so a
                    // self-toggle sends one message, not two.
                    targetRef.sendMessage(Message.raw("[Kyv-Vanish] You have been made invisible" +
                        (executorRef != null ? " by " + executorRef.getUsername() : "")));
                }
            } else {
                plugin.setVanished(targetUuid, false);

                // Make player visible to all other players
                showPlayerToAll(targetRef, targetUuid);

                // Show marker on map
                showPlayerMarker(targetRef, plugin);

                // Send appropriate messages
                if (executorRef != null && executorRef.equals(targetRef)) {
                    // Player became visible themselves
                    context.sendMessage(Message.raw("[Kyv-Vanish] You are now visible!"));
                } else {
                    // Admin made another player visible
                    context.sendMessage(Message.raw("[Kyv-Vanish] " + targetRef.getUsername() + " is now visible!"));
                    targetRef.sendMessage(Message.raw("[Kyv-Vanish] You have been made visible" +
                        (executorRef != null ? " by " + executorRef.getUsername() : "")));
                }
            }
        }

        /**
         * Schedules one task per world. Each task adds the UUID to the hidden list of every player
         * in that world who has a valid entity reference and a Player component. The vanished
         * player itself is skipped.
         */
        static void hidePlayerFromAll(PlayerRef playerRef, UUID playerUuid) {
            Universe.get().getWorlds().forEach((worldName, world) -> {
                // Ensure we're on the world's thread before accessing players
                world.execute(() -> {
                    for (PlayerRef observerRef : world.getPlayerRefs()) {
                        if (!observerRef.equals(playerRef)) {
                            Ref<EntityStore> observerEntityRef = observerRef.getReference();
                            if (observerEntityRef != null && observerEntityRef.isValid()) {
                                Store<EntityStore> observerStore = observerEntityRef.getStore();

                                // Hide the player from this observer
                                Player observerPlayer = observerStore.getComponent(observerEntityRef, Player.getComponentType());

                                if (observerPlayer != null) {
                                    observerRef.getHiddenPlayersManager().hidePlayer(playerUuid);
                                }
                            }
                        }
                    }
                });
            });
        }

        /**
         * Mirror of hidePlayerFromAll; it removes the UUID from the same observers' hidden lists.
         */
        static void showPlayerToAll(PlayerRef playerRef, UUID playerUuid) {
            Universe.get().getWorlds().forEach((worldName, world) -> {
                // Ensure we're on the world's thread before accessing players
                world.execute(() -> {
                    for (PlayerRef observerRef : world.getPlayerRefs()) {
                        if (!observerRef.equals(playerRef)) {
                            Ref<EntityStore> observerEntityRef = observerRef.getReference();
                            if (observerEntityRef != null && observerEntityRef.isValid()) {
                                Store<EntityStore> observerStore = observerEntityRef.getStore();

                                // Show the player to this observer
                                Player observerPlayer = observerStore.getComponent(observerEntityRef, Player.getComponentType());

                                if (observerPlayer != null) {
                                    observerRef.getHiddenPlayersManager().showPlayer(playerUuid);
                                }
                            }
                        }
                    }
                });
            });
        }

        /**
         * Both marker methods delegate to updateMapFilters, which installs the same filter whether
         * hiding or showing. The result depends only on the set's contents when the filter runs.
         */
        static void hidePlayerMarker(PlayerRef playerRef, VanishPlugin plugin) {
            // Update map filters for all players
            // Marker hiding works by filtering out vanished players from map in updateMapFilters
            updateMapFilters(plugin);
        }

        static void showPlayerMarker(PlayerRef playerRef, VanishPlugin plugin) {
            // Update map filters for all players
            // Marker showing works by not filtering out players who are visible in updateMapFilters
            updateMapFilters(plugin);
        }

        /**
         * Installs, on every player in every world, a filter that reads the live set from
         * getVanishedPlayers each time it is evaluated, so later vanish changes reach existing
         * filters. The predicate returns true for a UUID that is in the set.
         */
        static void updateMapFilters(VanishPlugin plugin) {
            Universe.get().getWorlds().forEach((worldName, world) -> {
                // Ensure we're on the world's thread before accessing players
                world.execute(() -> {
                    // Update map filters for all players to hide vanished players
                    for (PlayerRef observerRef : world.getPlayerRefs()) {
                        // Players without a Player component keep whatever filter they already
                        // had.
                        Player observerPlayer = observerRef.getComponent(Player.getComponentType());
                        if (observerPlayer != null) {
                            // Update the map filter for this player
                            observerPlayer.getWorldMapTracker().setPlayerMapFilter(ref -> {
                                UUID playerUuid = ref.getUuid();
                                // Hide vanished players from maps
                                return plugin.getVanishedPlayers().contains(playerUuid);
                            });
                        }
                    }
                });
            });
        }
    }
}
