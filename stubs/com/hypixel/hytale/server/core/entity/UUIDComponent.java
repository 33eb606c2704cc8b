// Stand-in server API: the UUID that an entity carries.
package com.hypixel.hytale.server.core.entity;

import java.util.UUID;

public record UUIDComponent(UUID uuid) {

    public static Class<UUIDComponent> getComponentType() {
        return UUIDComponent.class;
    }

    public UUID getUuid() {
        return uuid;
    }
}
