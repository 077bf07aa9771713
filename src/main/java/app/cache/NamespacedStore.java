/*
 * Presents one namespace of a shared outer map as a KeyValueStore. The constructor finds or
 * creates the inner map once, and every later call reads or writes that inner map. As a result,
 * stores built on the same outer map and namespace see each other's entries.
 */
package app.cache;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NamespacedStore implements KeyValueStore {
    public final Map store;

    public NamespacedStore(String namespace, Map map) {
        this.store = getOrCreateMap(namespace, map);
    }

    @Override
    public Set getKeys() {
        // This is a read-only view, but getAll returns the live inner map, so writes through
        // getAll change the store.
        return Collections.unmodifiableSet(this.store.keySet());
    }

    @Override
    public void put(String key, Object value) {
        this.store.put(key, value);
    }

    // Returns the map stored under the namespace, registering a new concurrent one if absent.
    public final Map getOrCreateMap(String namespace, Map map) {
        // An existing value under the namespace is cast to Map, so a non-map value throws
        // ClassCastException. A newly created ConcurrentHashMap rejects null keys and values, so a
        // later put with either null throws NullPointerException.
        if (map.containsKey(namespace)) {
            return (Map) map.get(namespace);
        }
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        map.put(namespace, concurrentHashMap);
        return concurrentHashMap;
    }

    @Override
    public boolean contains(String key) {
        return this.store.containsKey(key);
    }

    @Override
    public Object get(String key) {
        return this.store.get(key);
    }

    @Override
    public Map getAll() {
        return this.store;
    }

    @Override
    public void remove(String key) {
        this.store.remove(key);
    }
}
