package app.order.status;

import sd.Continuation;

/// Suspending call; the last parameter is the coroutine continuation.
public interface PageLoader {

    /**
     * Returns the result, or the coroutine-suspended marker when it suspends.
     */
    public Object loadPage(Integer first, Integer second, Continuation continuation);

}
