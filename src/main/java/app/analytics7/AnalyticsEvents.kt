/*
 * Builds analytics event descriptors as EventParams values, each pairing a fixed event name with a
 * parameter map filled from the call's arguments. Nothing is sent from here; callers pass the
 * returned value on.
 */
package app.analytics7

import analytics2.EventParams

object AnalyticsEvents {
    /**
     * The reaction type is put into the map exactly as given, and no check against allowed values
     * is made.
     */
    fun tapReaction(eventParam: String) = EventParams(
        name = "tap_reaction",
        params = mapOf("reaction_type" to eventParam)
    )
    fun tapCadr(cadr: Int) = EventParams(
        name = "tap_cadr_id",
        params = mapOf("cadr_id" to cadr)
    )
    fun shareCadr(cadr: Int) = EventParams(
        name = "share_cadr_id",
        params = mapOf("cadr_id" to cadr)
    )

    // The reported status is the inverse of the passed flag
    fun soundStories(story: Int, sound: Boolean) = EventParams(
        name = "sound_stories",
        params = mapOf(
            "story_id" to story,
            "sound_status" to !sound
        ),
    )

    fun tapButtonStory(link: String) = EventParams(
        name = "tap_button_story",
        params = mapOf("link" to link),
    )

    fun tapStoryId(id: Int, typeMarketing: String) = EventParams(
        name = "tap_story_id",
        params = mapOf(
            "story_id" to id,
            "marketing_type" to typeMarketing
        )
    )

    /**
     * Despite its name, this reports the view_cadr_id event under the cadr_id key, the same key
     * that tapCadr and shareCadr use.
     */
    fun viewStory(cadr: Int) = EventParams(
        name = "view_cadr_id",
        params = mapOf("cadr_id" to cadr)
    )
}
