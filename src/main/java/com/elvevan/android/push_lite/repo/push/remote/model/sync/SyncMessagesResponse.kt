package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * result of batched sync of messages
 */
@JsonClass(generateAdapter = true)
data class SyncMessagesResponse(
        @Json(name = "needYetAnotherRequest") val needYetAnotherRequest: Boolean?,
        @Json(name = "nextSyncToken") val nextSyncToken: String?,
        @Json(name = "pushMessage") val pushMessages: List<PushMessageDto>?,
        @Json(name = "readMessageId") val readMessageIds: List<String>?,
        @Json(name = "needSessionKey") val needSessionKey: Boolean?
        )
