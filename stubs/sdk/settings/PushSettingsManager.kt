// Stand-in for the edna push SDK's push settings (settings.PushSettingsManager), served by no registry: FCM forwarding is not switched on.
package settings

import android.content.Context

class PushSettingsManager(context: Context) {
    fun isFcmEnabled(): Boolean = false
}
