package com.elvevan.android.push_x.notification.action.call

import com.squareup.moshi.JsonClass

/**
 * Push notification action sent to the server.
 *
 * @property action The action type of the push notification
 * @property deviceAddress The associated device
 * @property serverMessageId The id of the message on the server
 * @property actionTitle The optional title of action
 */
@JsonClass(generateAdapter = true)
data class PushActionDto(
		val action: String,
		val deviceAddress: String,
		val serverMessageId: String,
		val actionTitle: String? = null
)
