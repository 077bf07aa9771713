/*
 * Lets callers ask an object to return to its reset state.
 */
package app.ui2;

public interface Resettable {
    void reset();
}
