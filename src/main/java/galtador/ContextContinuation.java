/*
 * Wraps a Continuation under a different CoroutineContext. getContext reports the supplied
 * context, resumeWith forwards each result to the delegate unchanged, and getCallerFrame exposes
 * the delegate when it is itself a CallerFrame.
 */
package galtador;

import kotlin.coroutines.CoroutineContext;
import coroutines.Continuation;
import frames.CallerFrame;

public final class ContextContinuation implements Continuation, CallerFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContextContinuation(Continuation delegate, CoroutineContext context) {
        super();
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if((continuation instanceof CallerFrame)) {
            return (CallerFrame)continuation;
        }

        // Null when the direct delegate is not a CallerFrame; nothing further down is searched.
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
