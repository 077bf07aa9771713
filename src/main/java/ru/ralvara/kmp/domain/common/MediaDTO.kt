/*
 * Pairs a media type with its media object for parcelling. It writes the type's name string and
 * then the object's own parcel data inline.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.events.EventMediaTypeDTO

@Keep
data class MediaDTO(
    val type: EventMediaTypeDTO,
    val mediaObject: MediaObjectDTO
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because the name is stored, valueOf on read throws IllegalArgumentException if the
        // string is not a current constant.
        parcel.writeString(type.name)
        // The nested object has no length or marker, so it must be read immediately after the type
        // string, as createFromParcel does.
        mediaObject.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MediaDTO> {
        override fun createFromParcel(parcel: Parcel): MediaDTO {
            return MediaDTO(
                type = EventMediaTypeDTO.valueOf(parcel.readString()!!),
                mediaObject = MediaObjectDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MediaDTO?> {
            return arrayOfNulls(size)
        }
    }
}
