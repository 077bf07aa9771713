/*
 * Declares activateAccount, which takes a key string and a ContinuationRef and returns Object.
 */
package app.account;

import coroutine.ContinuationRef;

public interface KeyedFetcher {
    Object activateAccount(String key, ContinuationRef continuation);
}
