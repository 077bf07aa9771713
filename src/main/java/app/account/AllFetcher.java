/*
 * Declares getCurrentUser, which takes only a ContinuationRef and returns Object.
 */
package app.account;

import coroutine.ContinuationRef;

public interface AllFetcher {
    Object getCurrentUser(ContinuationRef continuation);
}
