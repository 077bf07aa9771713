package app.account;

import coroutine.ContinuationRef;

public interface ConfigFetcher {
    /**
     * The result is returned directly or through the continuation later.
     */
    Object removeAccount(ContinuationRef continuation);
}
