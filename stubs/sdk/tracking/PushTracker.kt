// Stand-in for the Galvenor SDK's push-click report (by the push's uniqueKey), served by no registry: reports go nowhere.
package tracking

import android.content.Context

object PushTracker {
    suspend fun track(context: Context, uniqueKey: String, buttonKey: String?) {}
}
