/*
 * Carries a device address, the message content and a system-message flag; Moshi reads and writes
 * the flag isSystemMessage under the JSON key systemType.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMessageRequest(
        @Json(name = "deviceAddress")
        val deviceAddress: DeviceAddressWrapper,
        @Json(name = "content")
        val content: String,
        @Json(name = "systemType")
        val isSystemMessage: Boolean
)
