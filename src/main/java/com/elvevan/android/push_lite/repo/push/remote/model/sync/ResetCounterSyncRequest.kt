/*
 * Request body that carries only a device address wrapper, which Moshi serializes under the JSON
 * key deviceAddress.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetCounterSyncRequest(
        @Json(name = "deviceAddress") val deviceAddress: DeviceAddressWrapper
)
