/*
 * Starts a coroutine from a function, from a function with a receiver value, or from an existing
 * continuation. Each starter passes its continuation through td.b_2.d and hands it to i_2.b with
 * Unit wrapped by q_2.b. Any throwable raised while starting goes to resumeWithException with the
 * completion continuation.
 */
package app.coroutine;

import df.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DispatchException;

import nd.q_2;
import nd.r_2;

public abstract class CoroutineStartersKt {
    /**
     * A DispatchException is replaced by its cause before resuming. Afterwards th is thrown again,
     * and the catch sends it out through rethrow, so callers still see the throwable.
     */
    public static final void resumeWithException(sd.b_2 continuation, Throwable th) {
        try {
            if (th instanceof DispatchException) {
                th = ((DispatchException) th).getCause();
            }
            continuation.resumeWith(q_2.b(r_2.a(th)));
            throw th;
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    public static final void startCoroutine(Function1 function1, sd.b_2 completion) {
        try {
            sd.b_2 intercepted = td.b_2.d(td.b_2.a(function1, completion));
            i_2.b(intercepted, q_2.b(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final void startCoroutineIntercepted(sd.b_2 continuation, sd.b_2 completion) {
        try {
            sd.b_2 intercepted = td.b_2.d(continuation);
            i_2.b(intercepted, q_2.b(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final void startCoroutineWithValue(Function2 function2, Object obj, sd.b_2 completion) {
        try {
            sd.b_2 intercepted = td.b_2.d(td.b_2.b(function2, obj, completion));
            i_2.b(intercepted, q_2.b(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Throws any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked, so checked throwables pass through. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
