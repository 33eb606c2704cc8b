// Stand-in server API: a command that a player in a world runs on its world's thread.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.BaseCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.concurrent.CompletableFuture;

public abstract class AbstractPlayerCommand extends BaseCommand {

    protected AbstractPlayerCommand(String name, String description) {
        super(name);
    }

    protected abstract void execute(CommandContext context, Store<EntityStore> store, Ref<EntityStore> ref,
                                    PlayerRef playerRef, World world);

    @Override
    protected CompletableFuture<Void> run(CommandContext context) {
        PlayerRef sender = context.getSender();
        Ref<EntityStore> ref = sender == null ? null : sender.getReference();
        if (ref == null) {
            throw new IllegalArgumentException("Only a player in a world can run /" + name);
        }
        Store<EntityStore> store = ref.getStore();
        World world = store.getExternalData().getWorld();
        return CompletableFuture.runAsync(() -> execute(context, store, ref, sender, world), world::execute);
    }
}
