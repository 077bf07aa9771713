/*
 * Exposes a compile-time false flag, both directly and through a getter.
 */
package app.platform;

public abstract class DebugFlags {
    public static final boolean enabled = false;

    public static final boolean getEnabled() {
        return enabled;
    }
}
