/*
 * Carries a title, a starting index and an array of media items for a fullscreen gallery, and
 * fromBundle requires all three keys. Because the list is an Array, equals, hashCode and toString
 * are overridden to work on its contents rather than on the array reference.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.kmp.domain.media.MediaDTO

data class FullscreenGalleryEventFragmentArgs(
    val eventTitle: String,
    val currentPictureIndex: Int,
    val galleryItemList: Array<MediaDTO>
) : NavArgs {
    /**
     * Two instances are equal when the title, the index and every list element match in order. Two
     * distinct arrays holding equal items therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as FullscreenGalleryEventFragmentArgs
        if (eventTitle != other.eventTitle) return false
        if (currentPictureIndex != other.currentPictureIndex) return false
        if (!galleryItemList.contentEquals(other.galleryItemList)) return false
        return true
    }

    /**
     * Folds the same three fields as equals with the 31-multiplier pattern, using contentHashCode
     * for the array. This keeps equal instances at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = eventTitle.hashCode()
        result = 31 * result + currentPictureIndex
        result = 31 * result + galleryItemList.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FullscreenGalleryEventFragmentArgs(eventTitle=$eventTitle, currentPictureIndex=$currentPictureIndex, galleryItemList=${ galleryItemList.contentToString() })"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullscreenGalleryEventFragmentArgs {
            bundle.setClassLoader(FullscreenGalleryEventFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("eventTitle")) {
                throw IllegalArgumentException("Required argument \"eventTitle\" is missing and does not have an android:defaultValue")
            }
            val eventTitle: String = bundle.getString("eventTitle")
                ?: throw IllegalArgumentException("Argument \"eventTitle\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("currentPictureIndex")) {
                throw IllegalArgumentException("Required argument \"currentPictureIndex\" is missing and does not have an android:defaultValue")
            }
            // The index is not checked against the list size here; for example, index 5 with 3
            // items is accepted.
            val currentPictureIndex: Int = bundle.getInt("currentPictureIndex")
            if (!bundle.containsKey("galleryItemList")) {
                throw IllegalArgumentException("Required argument \"galleryItemList\" is missing and does not have an android:defaultValue")
            }
            // getParcelableArray returns Parcelable elements, and each one is cast to MediaDTO, so
            // an element of another type throws ClassCastException. A stored null array falls
            // through to the IllegalArgumentException.
            val galleryItemList: Array<MediaDTO> = bundle.getParcelableArray("galleryItemList")
                ?.map { it as MediaDTO }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"galleryItemList\" is marked as non-null but was passed a null value.")
            return FullscreenGalleryEventFragmentArgs(eventTitle, currentPictureIndex, galleryItemList)
        }
    }
}
