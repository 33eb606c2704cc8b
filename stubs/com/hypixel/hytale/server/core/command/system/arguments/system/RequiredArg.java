// Stand-in server API: an argument that a command must be given, at its place among those typed.
package com.hypixel.hytale.server.core.command.system.arguments.system;

import com.hypixel.hytale.server.core.command.system.CommandContext;

import java.util.function.Function;

public record RequiredArg<T>(String name, int index, Function<String, T> type) {

    public T parse(String typed) {
        T value = type.apply(typed);
        if (value == null) {
            throw new IllegalArgumentException("Unknown " + name + ": " + typed);
        }
        return value;
    }

    public T get(CommandContext context) {
        return parse(context.getArguments()[index]);
    }
}
