/*
 * Exposes System.identityHashCode, which ignores any overridden hashCode and returns 0 for null.
 */
package app.util;

public abstract class IdentityHashes {
    public static final int identityHashCodeOf(Object obj) {
        return System.identityHashCode(obj);
    }
}
