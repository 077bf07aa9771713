package app.push.token

import android.content.Context
import analytics.data.DeviceInfo
import app.analytics3.AnalyticsEventManager
import app.push.util.PushUtils
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import pushserver.config.PushConfig
import repository.PushRepository

/** Sends TokenController's error events with the device's ids and facts, as RegistrationWorker does. */
internal object EventSender {
    fun send(manager: AnalyticsEventManager, event: ExceptionEvent, configuration: PushConfig, pushRepo: PushRepository, context: Context) {
        manager.sendException(
            event,
            configuration.providerUid,
            pushRepo.prefs().getDeviceUid(),
            PushUtils.getPackageName(context) + configuration.appPackagePostfix,
            DeviceInfo.collectDeviceInfo(context, configuration)
        )
    }
}
