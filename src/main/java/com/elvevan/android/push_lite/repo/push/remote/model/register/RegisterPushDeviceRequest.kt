/*
 * Request body for registering a push device: an optional address wrapper and required device
 * info, sent under the JSON key pushDeviceInfo.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushDeviceInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPushDeviceRequest(
    @Json(name = "deviceAddress")
    val deviceAddress: DeviceAddressWrapper?,
    @Json(name = "pushDeviceInfo")
    val pushDeviceAnalyticsInfoDto: PushDeviceInfoDto,
)
