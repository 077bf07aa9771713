/*
 * Declares one method taking an Activity, a U_2 message and a Continuation.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

import android.app.Activity;

import coroutines.Continuation;

public interface i0_2 {
    Object a(Activity activity, U_2 message, Continuation continuation);
}
