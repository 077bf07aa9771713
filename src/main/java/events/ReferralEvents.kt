package events

import analytics2.EventParams

/** Referral code entered on the sign-up screen. */
object ReferralEvents {
    fun codeAdded() = EventParams("add_ref_code", emptyMap())
    fun tap(storyId: Int) = EventParams("tap_referral_story", mapOf("story_id" to storyId))
}
