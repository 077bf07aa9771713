package retry

import android.app.Activity

/** A flow the activity started for a result failed: the activity starts over so it runs again. */
object RetryHandler {
    fun handleRetry(activity: Activity) = activity.recreate()
}
