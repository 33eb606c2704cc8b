// Stand-in server API: who typed a command, and its arguments.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;

public class CommandContext {

    // Null when the server console typed the command.
    private final PlayerRef sender;
    private final String[] arguments;

    CommandContext(PlayerRef sender, String[] arguments) {
        this.sender = sender;
        this.arguments = arguments;
    }

    public PlayerRef getSender() {
        return sender;
    }

    public boolean isPlayer() {
        return sender != null;
    }

    // One of the sending player's components, such as Player.
    public <T> T senderAs(Class<T> type) {
        return sender.getComponent(type);
    }

    public void sendMessage(Message message) {
        if (sender != null) {
            sender.sendMessage(message);
        } else {
            System.out.println("[console] " + message.text());
        }
    }

    public String[] getArguments() {
        return arguments;
    }
}
