/*
 * A coroutine built on AbstractCoroutine that overrides only childCancelled, filtering out
 * ChildCancelledException and handing every other cause to cancelInternal.
 */
package galtador;

import coroutinebase.AbstractCoroutine;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.ChildCancelledException;
import coroutines.Continuation;

public final class ChildAwareHandler extends AbstractCoroutine {
    public ChildAwareHandler(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // A child cancelled with ChildCancelledException does not cancel this coroutine.
        if((cause instanceof ChildCancelledException)) {
            return true;
        }

        // A null cause also reaches here, since instanceof is false for null; the child receives
        // cancelInternal's boolean result.
        return this.cancelInternal(cause);
    }
}
