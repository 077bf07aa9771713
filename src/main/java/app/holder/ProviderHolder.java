/*
 * Extends BaseContract with a getter for the current ProviderState.
 */
package app.holder;

import base.BaseContract;

import descriptor.util.ProviderState;

public interface ProviderHolder extends BaseContract {
    ProviderState getState();
}
