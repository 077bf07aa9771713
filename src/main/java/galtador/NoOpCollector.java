/*
 * A singleton Collector whose emit ignores the value and returns Unit at once, never suspending
 * the caller.
 */
package galtador;

import flow.Collector;
import kotlin.Unit;
import coroutines.Continuation;

public final class NoOpCollector implements Collector {
    public static final NoOpCollector INSTANCE;

    static {
        INSTANCE = new NoOpCollector();
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
