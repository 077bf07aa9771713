/*
 * Carries a linked event's id, dates, name, poster URL, venue and optional slug and flattens them
 * into a Parcel field by field. The nested dates and venue write themselves inline with no class
 * header, so the creator rebuilds them directly through their own CREATOR objects, in the same
 * order.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LinkedEventDTO(
    val id: Int,
    val eventDates: EventDatesDTO,
    val name: String,
    val posterUrl: String,
    val venue: VenueDTO,
    val urlSlug: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        eventDates.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(posterUrl)
        venue.writeToParcel(dest, flags)
        dest.writeString(urlSlug)
    }

    override fun describeContents() = 0

    class LinkedEventCreator : Parcelable.Creator<LinkedEventDTO> {

        /**
         * Reads must mirror writeToParcel exactly, and a null name or poster URL throws on the
         * non-null assertion.
         */
        override fun createFromParcel(src: Parcel): LinkedEventDTO = LinkedEventDTO(
            src.readInt(),
            EventDatesDTO.CREATOR.createFromParcel(src),
            src.readString()!!,
            src.readString()!!,
            VenueDTO.CREATOR.createFromParcel(src),
            src.readString(),
        )

        override fun newArray(size: Int): Array<LinkedEventDTO?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LinkedEventDTO> = LinkedEventCreator()
    }
}
