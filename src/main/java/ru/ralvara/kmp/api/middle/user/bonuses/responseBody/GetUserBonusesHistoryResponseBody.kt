/*
 * Serializable record for one bonus-history entry: a timestamp as text, an integer bonus, and an
 * optional reason and order id.
 */
package ru.ralvara.kmp.api.middle.user.bonuses.responseBody

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class GetUserBonusesHistoryResponseBody(
    val dateTime: String,
    val bonus: Int,
    val reason: String?,
    val orderId: Int?,
)
