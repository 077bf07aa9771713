/*
 * Declares one operation that takes six strings and a trailing ContinuationRef and returns Object.
 * It also provides a static helper that lets callers leave chosen arguments unset through a bit
 * mask.
 */
package app.account;

import coroutine.ContinuationRef;

public interface Executor {
    Object execute(String first, String second, String third, String fourth, String fifth, String sixth, ContinuationRef continuation);

    abstract class ExecuteDefaults {
        // Replaces each argument whose bit is set in the mask with null before delegating.
        public static Object execute(Executor executor, String first, String second, String third, String fourth, String fifth, String sixth, ContinuationRef continuation, int mask, Object superMarker) {
            String firstArg;
            String thirdArg;
            String fourthArg;
            String fifthArg;
            String sixthArg;
            String secondArg;
            // A non-null superMarker always throws before any argument is read, so callers must
            // pass null.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }
            // Bits 1, 2, 4, 8, 16 and 32 select the first through sixth arguments. For example,
            // mask 5 (1+4) nulls first and third and keeps the rest. Bits above 32 have no effect.
            String firstOrDefault = (mask & 1) != 0 ? null : first;
            String secondOrDefault = (mask & 2) != 0 ? null : second;
            String thirdOrDefault = (mask & 4) != 0 ? null : third;
            String fourthOrDefault = (mask & 8) != 0 ? null : fourth;
            String fifthOrDefault = (mask & 16) != 0 ? null : fifth;
            // Both branches assign the same first five values; only sixthArg depends on bit 32.
            if ((mask & 32) != 0) {
                secondArg = secondOrDefault;
                firstArg = firstOrDefault;
                thirdArg = thirdOrDefault;
                fourthArg = fourthOrDefault;
                fifthArg = fifthOrDefault;
                sixthArg = null;
            } else {
                firstArg = firstOrDefault;
                thirdArg = thirdOrDefault;
                fourthArg = fourthOrDefault;
                fifthArg = fifthOrDefault;
                sixthArg = sixth;
                secondArg = secondOrDefault;
            }
            // The continuation is forwarded unchanged, and the delegate's result is returned as
            // is.
            return executor.execute(firstArg, secondArg, thirdArg, fourthArg, fifthArg, sixthArg, continuation);
        }
    }
}
