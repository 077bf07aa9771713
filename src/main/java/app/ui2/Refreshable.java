/*
 * Lets callers ask an object to refresh itself with one call.
 */
package app.ui2;

public interface Refreshable {
    void refresh();
}
