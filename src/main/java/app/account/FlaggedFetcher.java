/*
 * Declares createUser, which takes three strings, a boolean flag and a ContinuationRef.
 */
package app.account;

import coroutine.ContinuationRef;

public interface FlaggedFetcher {
    Object createUser(String key, String value, boolean flag, String extra, ContinuationRef continuation);
}
