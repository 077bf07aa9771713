/*
 * Reports whether an object is currently enabled through one read-only query.
 */
package app.ui2;

public interface Enableable {
    boolean isEnabled();
}
