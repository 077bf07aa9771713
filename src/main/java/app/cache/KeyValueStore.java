/*
 * Contract for a string-keyed store of arbitrary values, with key listing, bulk read and removal.
 */
package app.cache;

import java.util.Map;
import java.util.Set;

public interface KeyValueStore {
    Set getKeys();
    void put(String key, Object value);
    boolean contains(String key);
    Object get(String key);
    Map getAll();
    void remove(String key);
}
