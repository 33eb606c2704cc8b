// Stand-in server API: the entities of one world and their components.
package com.hypixel.hytale.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store<S> {

    private final S externalData;
    final Map<Ref<S>, Map<Class<?>, Object>> entities = new ConcurrentHashMap<>();

    public Store(S externalData) {
        this.externalData = externalData;
    }

    public S getExternalData() {
        return externalData;
    }

    public <T> T getComponent(Ref<S> ref, Class<T> type) {
        return type.cast(entities.getOrDefault(ref, Map.of()).get(type));
    }

    public Ref<S> addEntity(Object... components) {
        Ref<S> ref = new Ref<>(this);
        Map<Class<?>, Object> byType = new ConcurrentHashMap<>();
        for (Object component : components) {
            byType.put(component.getClass(), component);
        }
        entities.put(ref, byType);
        return ref;
    }

    public void removeEntity(Ref<S> ref) {
        entities.remove(ref);
    }
}
