/*
 * Declares an empty abstract class with no declared members, so it cannot be instantiated
 * directly.
 */
package app.ui.typography;

public abstract class ThemeBase {
}
