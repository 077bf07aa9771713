// Stand-in for the edna push SDK's push client provider (provider.PushClientProvider, DefaultPushClientProvider), served by no registry: it hands out the FCM client only.
package provider

import android.content.Context
import com.elvevan.android.push_lite.fcm.FcmPushClient
import push.PushClient
import settings.PushSettingsManager

interface PushClientProvider {
    fun getSettings(): PushSettingsManager

    fun getClient(pns: String): PushClient?
}

class DefaultPushClientProvider(private val context: Context) : PushClientProvider {
    override fun getSettings() = PushSettingsManager(context)

    override fun getClient(pns: String): PushClient? = if (pns == FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE) FcmPushClient(context) else null
}
