/*
 * Wraps one required video id and restores it from a Bundle, throwing IllegalArgumentException
 * when the key is missing or holds null.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class FullscreenVideoEventFragmentArgs(val videoId: String) : NavArgs {
    /**
     * Equality and the hash rest only on videoId, giving the same result the data class would
     * produce for its single property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as FullscreenVideoEventFragmentArgs
        return videoId == other.videoId
    }

    override fun hashCode(): Int {
        return videoId.hashCode()
    }

    override fun toString(): String {
        return "FullscreenVideoEventFragmentArgs(videoId=$videoId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullscreenVideoEventFragmentArgs {
            // The bundle unpacks with this class's loader before anything is read.
            bundle.setClassLoader(FullscreenVideoEventFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("videoId")) {
                throw IllegalArgumentException("Required argument \"videoId\" is missing and does not have an android:defaultValue")
            }
            val videoId: String = bundle.getString("videoId")
                ?: throw IllegalArgumentException("Argument \"videoId\" is marked as non-null but was passed a null value.")
            return FullscreenVideoEventFragmentArgs(videoId)
        }
    }
}
