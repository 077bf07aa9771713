/*
 * Implementations accept a Function0 listener through setBackListener and return nothing.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

import kotlin.jvm.functions.Function0;

public interface k_2 {
    void setBackListener(Function0 listener);
}
