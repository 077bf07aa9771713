/*
 * Wraps the sentAt time as one JSON object holding a millis number.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentAtDto(
    @Json(name = "millis") val millis: Long,
)
