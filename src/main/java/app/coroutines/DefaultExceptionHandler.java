/*
 * Coroutine context element that receives uncaught coroutine exceptions and drops each one without
 * logging or rethrowing.
 */
package app.coroutines;

import async.CoroutineErrorHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.Nullable;

public final class DefaultExceptionHandler extends AbstractCoroutineContextElement implements CoroutineErrorHandler {

    @Nullable
    private volatile Object _preHandler;

    public DefaultExceptionHandler() {

        // Registering under CoroutineErrorHandler.KEY is what lets a coroutine context find this
        // element as its error handler.
        super(CoroutineErrorHandler.KEY);
        this._preHandler = this;
    }

    // Intentionally does nothing with the exception.
    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable exception) {}
}
