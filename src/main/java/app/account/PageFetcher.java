package app.account;

import coroutine.ContinuationRef;

public interface PageFetcher {
    /**
     * Both calls may complete later through the given continuation.
     */
    Object fetchPageOf(String first, String second, String third, int index, ContinuationRef continuation);

    Object fetchSummary(String key, ContinuationRef continuation);
}
