package app.account;

import coroutine.ContinuationRef;

public interface StatusFetcher {
    /**
     * The text is returned directly or through the continuation later.
     */
    Object fetchRefundPolicy(ContinuationRef continuation);
}
