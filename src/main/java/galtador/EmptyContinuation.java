/*
 * A shared Continuation bound to EmptyCoroutineContext. Resuming it with a value or a failure has
 * no effect and throws nothing, so a failure passed to it is lost silently.
 */
package galtador;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import coroutines.Continuation;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE;
    public static final CoroutineContext CONTEXT;

    static {
        INSTANCE = new EmptyContinuation();
        CONTEXT = EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContinuation.CONTEXT;
    }

    @Override
    public final void resumeWith(Object result) {
        // Results are discarded.
    }
}
