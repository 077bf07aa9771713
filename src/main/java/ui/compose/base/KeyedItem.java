/*
 * Declares a single accessor for an item's string key.
 */
package ui.compose.base;

public interface KeyedItem {
    String getKey();
}
