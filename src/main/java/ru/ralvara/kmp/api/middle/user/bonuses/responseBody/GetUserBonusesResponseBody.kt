/*
 * Serializable pair of integers giving the user's bonus balance and hold value.
 */
package ru.ralvara.kmp.api.middle.user.bonuses.responseBody

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class GetUserBonusesResponseBody(
    val balance: Int,
    val hold: Int,
)
