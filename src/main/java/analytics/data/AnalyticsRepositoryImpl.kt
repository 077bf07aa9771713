/*
 * Repository that forwards each analytics call unchanged to its single AnalyticsDataSource, with
 * no caching, retry or mapping. Results, failures included, are returned exactly as the data
 * source produced them.
 */
package analytics.data

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel

internal class AnalyticsRepositoryImpl(
    private val dataSource: AnalyticsDataSource,
) : AnalyticsRepository {

    override suspend fun sendEvent(
        event: AnalyticsEvent,
        deviceSettings: PushDeviceInfoModel
    ): Result<EventAccepted> {
        return dataSource.sendEvent(event, deviceSettings)
    }

    override suspend fun manageSettings(
        deviceSettings: PushDeviceInfoModel
    ): Result<DeviceSettingsModel> {
        return dataSource.manageSettings(deviceSettings)
    }
}
