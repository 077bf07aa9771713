/*
 * Declares one method taking an Activity and a Continuation, returning Object.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

import android.app.Activity;

import coroutines.Continuation;

public interface V_2 {
    Object a(Activity activity, Continuation continuation);
}
