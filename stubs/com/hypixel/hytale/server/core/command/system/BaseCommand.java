// Stand-in server API: what every command has.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.command.system.arguments.system.RequiredArg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public abstract class BaseCommand {

    protected final String name;
    final List<String> aliases = new ArrayList<>();
    // The command runs in whichever of itself and these takes as many arguments as were typed.
    final List<BaseCommand> usageVariants = new ArrayList<>(List.of(this));
    final List<RequiredArg<?>> requiredArgs = new ArrayList<>();

    protected BaseCommand(String name) {
        this.name = name;
    }

    public void addAliases(String... aliases) {
        this.aliases.addAll(List.of(aliases));
    }

    public void addUsageVariant(BaseCommand variant) {
        usageVariants.add(variant);
    }

    protected <T> RequiredArg<T> withRequiredArg(String name, String description, Function<String, T> type) {
        RequiredArg<T> arg = new RequiredArg<>(name, requiredArgs.size(), type);
        requiredArgs.add(arg);
        return arg;
    }

    // Completes when the command is done.
    protected abstract CompletableFuture<Void> run(CommandContext context);
}
