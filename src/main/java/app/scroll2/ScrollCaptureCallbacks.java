/*
 * Casts any object to ScrollCaptureCallback; a non-matching object throws ClassCastException.
 */
package app.scroll2;

import android.view.ScrollCaptureCallback;

public abstract class ScrollCaptureCallbacks {
    public static ScrollCaptureCallback asScrollCaptureCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
