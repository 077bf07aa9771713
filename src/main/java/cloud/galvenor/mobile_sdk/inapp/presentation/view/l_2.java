/*
 * Declares one method that takes a k_2 and a Function0 and returns an m_2.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

import kotlin.jvm.functions.Function0;

public interface l_2 {
    m_2 a(k_2 host, Function0 callback);
}
