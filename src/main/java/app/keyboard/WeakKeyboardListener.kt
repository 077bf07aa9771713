/*
 * Detaches a global layout listener from an activity's root view on release, holding both only
 * weakly so this object keeps neither alive.
 */
package app.keyboard

import android.app.Activity
import android.view.ViewTreeObserver
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import java.lang.ref.WeakReference

class WeakKeyboardListener(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : Releasable {

    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)

    override fun release() {
        val activity = activityRef.get()
        val listener = listenerRef.get()
        // If either was collected, removal is skipped; clearing both afterwards makes later calls
        // do nothing.
        if (activity != null && listener != null) {
            KeyboardVisibilityEvent
                .getActivityRoot(activity)
                .viewTreeObserver
                .removeOnGlobalLayoutListener(listener)
        }
        activityRef.clear()
        listenerRef.clear()
    }
}
