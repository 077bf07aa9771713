/*
 * Sends analytics data to the server. Each call builds the endpoint URL from the registry's
 * primary server URL, maps the device model to a request DTO, posts it through AnalyticsApi and
 * converts the project's Result into kotlin.Result. A failed call carries its original cause
 * inside the returned failure instead of throwing.
 */
package analytics.data

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.model.DeviceSettingsModel
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.dto.AcceptEventRequest
import com.elvevan.android.push_lite.repo.push.arch.Result
import pushserver.config.ServerRegistry

internal class AnalyticsRemoteDataSource(
    private val api: AnalyticsApi,
    private val networkConfiguration: ServerRegistry,
) : AnalyticsDataSource {

    override suspend fun sendEvent(event: AnalyticsEvent, model: PushDeviceInfoModel): kotlin.Result<EventAccepted> {
        // The path is appended as-is, with no check for a separating slash.
        val url = networkConfiguration.primaryServerUrl + "/device-analytic/acceptEvent"
        val eventDto = EventDtoMapper.toEventDto(event)
        val deviceAnalyticsInfoDto = model.toDeviceAnalyticsInfoDto()
        val request = AcceptEventRequest(eventDto, deviceAnalyticsInfoDto)

        return when (val result = api.acceptEvent(url, request)) {
            is Result.Success -> kotlin.Result.success(EventAccepted())
            is Result.Fail -> kotlin.Result.failure(result.cause)
        }
    }

    override suspend fun manageSettings(model: PushDeviceInfoModel): kotlin.Result<DeviceSettingsModel> {
        val url = networkConfiguration.primaryServerUrl + "/device-analytic/manageSettings"
        val request = model.toManageSettingRequest()

        return when (val result = api.manageSettings(url, request)) {
            is Result.Success -> kotlin.Result.success(DeviceSettingsModel(result.value.data.settings))
            is Result.Fail -> kotlin.Result.failure(result.cause)
        }
    }
}
