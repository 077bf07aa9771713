/*
 * rethrowIfNotOwner throws the given AbortFlowException again unless its owner is the very same
 * object as owner, compared by reference; otherwise it returns normally.
 */
package galtador;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowUtils {
    public static final void rethrowIfNotOwner(AbortFlowException exception, Object owner) {
        if(exception.owner != owner) {
            throw exception;
        }
    }
}
