/*
 * Holds a device address and a list of received message ids, which Moshi maps to the JSON keys
 * deviceAddress and receivedMessageId.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceivedRequest(
        @Json(name = "deviceAddress")
        val deviceAddress: DeviceAddressWrapper,
        @Json(name = "receivedMessageId")
        val receivedMessageId: List<String>
)
