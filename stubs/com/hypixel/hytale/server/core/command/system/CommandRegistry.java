// Stand-in server API: the commands that players and the console can type.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.universe.PlayerRef;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandRegistry {

    private final Map<String, BaseCommand> commands = new HashMap<>();

    public void registerCommand(BaseCommand command) {
        commands.put(command.name, command);
        command.aliases.forEach(alias -> commands.put(alias, command));
    }

    // Runs "/name arguments..." as typed by sender, or by the console when it is null.
    public CompletableFuture<Void> dispatch(PlayerRef sender, String... words) {
        BaseCommand command = commands.get(words[0].substring(1));
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + words[0]);
        }
        BaseCommand variant = command.usageVariants.stream()
            .filter(candidate -> candidate.requiredArgs.size() == words.length - 1).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Wrong number of arguments for " + words[0]));
        return variant.run(new CommandContext(sender, Arrays.copyOfRange(words, 1, words.length)));
    }
}
