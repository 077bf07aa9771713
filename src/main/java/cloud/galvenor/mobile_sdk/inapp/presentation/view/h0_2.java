/*
 * Declares one method taking a String and a Continuation, and one taking an Application and a
 * String.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

import android.app.Application;

import coroutines.Continuation;

public interface h0_2 {
    Object a(String value, Continuation continuation);

    void b(Application application, String value);
}
