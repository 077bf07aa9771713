package app.account;

import coroutine.ContinuationRef;

public interface ConfigFetcher {
    /**
     * Config is returned directly or through the continuation later.
     */
    Object fetchConfig(ContinuationRef continuation);
}
