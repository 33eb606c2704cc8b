// Stand-in server API: a command that any sender can run, off the world threads.
package com.hypixel.hytale.server.core.command.system.basecommands;

import com.hypixel.hytale.server.core.command.system.BaseCommand;
import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.concurrent.CompletableFuture;

public abstract class AbstractAsyncCommand extends BaseCommand {

    protected AbstractAsyncCommand(String description) {
        super(null);
    }

    protected abstract CompletableFuture<Void> executeAsync(CommandContext context);

    @Override
    protected CompletableFuture<Void> run(CommandContext context) {
        return executeAsync(context);
    }
}
