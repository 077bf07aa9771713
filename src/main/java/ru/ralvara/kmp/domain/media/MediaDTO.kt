/*
 * Pairs a media type with its media object and parcels them by handing off to each part's own
 * writer and CREATOR, so the two are stored back to back.
 */
package ru.ralvara.kmp.domain.media

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MediaDTO(
    val type: MediaTypeDTO,
    val mediaObject: MediaObjectDTO
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type must go first because createFromParcel reads it before the object.
        type.writeToParcel(dest, flags)
        mediaObject.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaDTO> {
        override fun createFromParcel(parcel: Parcel): MediaDTO = MediaDTO(
            MediaTypeDTO.CREATOR.createFromParcel(parcel),
            MediaObjectDTO.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MediaDTO?> = arrayOfNulls(size)
    }
}
