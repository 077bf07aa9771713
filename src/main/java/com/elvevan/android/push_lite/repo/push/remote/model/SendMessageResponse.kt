package com.elvevan.android.push_lite.repo.push.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.SentAtDto

/*
 * Description: Response dto object
 */
@JsonClass(generateAdapter = true)
internal data class SendMessageResponse(
    @Json(name = "messageId") val messageId: String,
    @Json(name = "sentAt") val sentAt: SentAtDto,
)
