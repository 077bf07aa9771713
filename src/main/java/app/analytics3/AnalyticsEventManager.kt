package app.analytics3

import analytics.model.DeviceInfoModel
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent

/** Sends the push SDK's own error events (AnalyticsEventDispatcher). */
interface AnalyticsEventManager {
    fun registerDevice(providerUid: String, deviceUid: String, deviceAddress: String, packageName: String, systemInfo: DeviceInfoModel)

    fun sendException(event: ExceptionEvent, providerUid: String, deviceUid: String, packageName: String, systemInfo: DeviceInfoModel)

    fun sendEvent(event: ExceptionEvent)

    fun saveEventLocally(event: ExceptionEvent)

    // Names the callers use for sendEvent.
    fun send(event: ExceptionEvent) = sendEvent(event)
    fun report(event: ExceptionEvent) = sendEvent(event)
}
