/*
 * Wraps a video id into a navigation request for the fullscreen video action. The companion
 * factory builds the data class, whose arguments Bundle stores the id under "videoId" and is
 * rebuilt on every read.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.NavDirections
import android.os.Bundle
import ru.ralvara.R

abstract class VideoDirections private constructor() {
    public companion object {
        public fun openFullscreenVideoEvent(videoId: String): NavDirections =
            OpenFullscreenVideoEventFragment(videoId)
    }

    public data class OpenFullscreenVideoEventFragment(
        public val videoId: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.openFullscreenVideoEvent

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("videoId", this.videoId)
                return result
            }
    }
}
