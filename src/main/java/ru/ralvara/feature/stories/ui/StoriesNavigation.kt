/*
 * Builds navigation directions for this feature: the action that opens the stories screen and the
 * global sign-in action.
 */
package ru.ralvara.feature.stories.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.feature.stories.R

abstract class StoriesNavigation {
    companion object {
        fun createStoriesDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_stories)
        }

        /** Opens sign-in (the global action of each tab graph). */
        fun auth(): NavDirections = ActionOnlyNavDirections(R.id.startAuth)
    }
}
