/*
 * Pairs a Throwable with a CoroutineContext. The error can be read only through the public field,
 * because every CoroutineContext method answers from the delegate.
 */
package galtador;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Delegates every context operation to the wrapped context and also holds an error.
public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable error;

    /**
     * Arguments come error first and delegate second, the reverse of the field order.
     */
    public ExceptionContext(Throwable error, CoroutineContext delegate) {
        super();
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The result is the delegate's context plus the argument, so the returned context no
        // longer carries this error; minusKey below behaves the same way.
        return this.delegate.plus(context);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }
}
