/*
 * Pairs one event with the push device info it is sent with, and is serialized through a generated
 * Moshi adapter.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonClass
import com.elvevan.android.push_lite.analytics.dto.event.EventDto

@JsonClass(generateAdapter = true)
internal data class AcceptEventRequest(
    val event: EventDto,
    val pushDeviceInfo: PushDeviceAnalyticsInfoDto
)
