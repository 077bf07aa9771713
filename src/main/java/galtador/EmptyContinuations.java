/*
 * Shares one zero-length Continuation array, created once in the static initializer.
 */
package galtador;

import coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY;

    static {
        EMPTY = new Continuation[0];
    }
}
