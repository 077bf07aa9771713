/*
 * Turns a Continuation into a result Object through one method.
 */
package app.cities;

import async.Continuation;

public interface ResultMapper {
    Object map(Continuation continuation);
}
