/*
 * Names the screen that opened feedback; FeedbackDirections sends it as "from".
 */
package ru.ralvara.ui.fragments.profile

import androidx.annotation.Keep

@Keep
enum class ToFeedbackFrom {
    PROFILE, ORDER_SUCCESS
}
