/*
 * Enumerates four places from which a loyalty program action can start.
 */
package ru.ralvara.core.domain

import androidx.annotation.Keep

@Keep
enum class LoyaltyProgramActionType {
    FROM_MAIN_PAGE,
    FROM_EVENT,
    FROM_PROFILE,
    FROM_CATEGORIES;
}
