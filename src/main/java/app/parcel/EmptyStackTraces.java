/*
 * Holds one shared zero-length StackTraceElement array, built once in the static initializer and
 * returned by the getter. A zero-length array has no slots to change, so sharing one instance is
 * harmless.
 */
package app.parcel;

public abstract class EmptyStackTraces {
    public static final StackTraceElement[] emptyStackTrace;

    static {
        emptyStackTrace = new StackTraceElement[0];
    }

    public static final StackTraceElement[] getEmptyStackTrace() {
        return emptyStackTrace;
    }
}
