/*
 * Shares one zero-length StackTraceElement array, so callers need not allocate new empty arrays.
 */
package app.util;

public abstract class EmptyStackTraces {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
