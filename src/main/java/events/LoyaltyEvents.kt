package events

import analytics2.EventParams

/** Taps on the loyalty programme's story. */
object LoyaltyEvents {
    fun tap(storyId: Int) = EventParams("tap_loyalty_story", mapOf("story_id" to storyId))
}
