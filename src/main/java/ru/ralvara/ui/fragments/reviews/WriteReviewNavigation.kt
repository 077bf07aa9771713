/*
 * Supplies argument-free directions to the review action, which the write-review fragment follows
 * when its screen reports Idle.
 */
package ru.ralvara.ui.fragments.reviews

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

abstract class WriteReviewNavigation {
    companion object {
        fun reviewNavAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.reviewNavAction)
        }
    }
}
