package app.order.status;

import sd.Continuation;

/// Suspending call; the last parameter is the coroutine continuation.
public interface PageFetcher {

    /**
     * Returns the result, or the coroutine-suspended marker when it suspends.
     */
    public Object fetchPage(Integer loadParams, Integer second, Continuation continuation);

}
