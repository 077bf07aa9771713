package app.account;

import coroutine.ContinuationRef;

public interface StatusFetcher {
    /**
     * Status is returned directly or through the continuation later.
     */
    Object fetchStatus(ContinuationRef continuation);
}
