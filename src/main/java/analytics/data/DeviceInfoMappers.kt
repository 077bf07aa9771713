/*
 * Maps the device model to network DTOs. The settings request wraps the same analytics-info DTO
 * that event requests carry, so both endpoints identify the device by the same five fields.
 */
package analytics.data

import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.dto.ManageSettingRequest
import com.elvevan.android.push_lite.analytics.dto.PushDeviceAnalyticsInfoDto

fun PushDeviceInfoModel.toManageSettingRequest() = ManageSettingRequest(
    toDeviceAnalyticsInfoDto(),
)

fun PushDeviceInfoModel.toDeviceAnalyticsInfoDto() = PushDeviceAnalyticsInfoDto(
    appPackage = appPackage,
    deviceUid = deviceUid,
    platform = platform,
    providerUid = providerUid,
    deviceAddress = deviceAddress,
)
