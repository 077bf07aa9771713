/*
 * Corruption handler that never recovers: it rethrows the given CorruptionException unchanged, so
 * the exception propagates to the caller.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;

import coroutines.Continuation;
import datastore.handler.CorruptionHandler;

public final class CorruptionRethrower implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        throw CorruptionRethrower.<RuntimeException>sneakyThrow(corruptionException);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original exception
        // object is thrown as is.
        throw (T) thrown;
    }
}
