/*
 * Declares allocate, which returns a boolean for an owner, and free, which returns a Continuation
 * array for it.
 */
package galtador;

import coroutines.Continuation;

public abstract class SlotHandler {
    public abstract boolean allocate(Object owner);

    public abstract Continuation[] free(Object owner);
}
