// Stand-in server API: a reference to one entity of a store.
package com.hypixel.hytale.component;

public class Ref<S> {

    private final Store<S> store;

    Ref(Store<S> store) {
        this.store = store;
    }

    public Store<S> getStore() {
        return store;
    }

    // False once the entity has left its store, as when its player moves to another world.
    public boolean isValid() {
        return store.entities.containsKey(this);
    }
}
