/*
 * Holds five required string values describing a device, read and written as JSON through Moshi.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PushDeviceAnalyticsInfoDto(
    val appPackage: String,

    val deviceUid: String,

    val platform: String,

    val providerUid: String,

    val deviceAddress: String,
)
