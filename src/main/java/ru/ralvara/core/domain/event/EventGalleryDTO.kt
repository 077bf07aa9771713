/*
 * Describes one gallery media item with defaults for every field. It stores the media type in the
 * parcel by its constant name.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class EventGalleryDTO(
    val id: Int = 0,
    val name: String = "",
    val url: String = "",
    val type: MediaType = MediaType.UNKNOWN,
) : Parcelable {

    @Keep
    enum class MediaType {
        IMAGE,
        VIDEO,
        UNKNOWN,
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(url)
        // Because the name is stored rather than the position, reordering constants is harmless.
        // Renaming a constant breaks reading any parcel that holds the old name.
        dest.writeString(type.name)
    }

    class EventGalleryDTOCreator : Parcelable.Creator<EventGalleryDTO> {
        override fun createFromParcel(parcel: Parcel): EventGalleryDTO {
            // MediaType.valueOf throws IllegalArgumentException if the stored name matches no
            // constant.
            return EventGalleryDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                url = parcel.readString()!!,
                type = MediaType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<EventGalleryDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventGalleryDTO> = EventGalleryDTOCreator()
    }
}
