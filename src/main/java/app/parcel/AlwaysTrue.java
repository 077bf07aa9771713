/*
 * Offers one static check that returns true unconditionally.
 */
package app.parcel;

public abstract class AlwaysTrue {
    public static final boolean isTrue() {
        return true;
    }
}
