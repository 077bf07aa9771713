/*
 * Two Kotlin suspend-style methods, each taking a Continuation last and returning Object.
 */
package app.account;

import kotlin.coroutines.Continuation;

public interface PageFetcher {
    Object fetchPageOf(String first, String second, String third, int index, Continuation continuation);

    Object fetchSummary(String key, Continuation continuation);
}
