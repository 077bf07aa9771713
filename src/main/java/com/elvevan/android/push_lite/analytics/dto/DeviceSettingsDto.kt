/*
 * Wire form of the device settings flag; when the JSON has no sendRemoteEvents field, it decodes
 * as false.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeviceSettingsDto (
    val sendRemoteEvents: Boolean = false
)
