/*
 * Holds four organizer strings (name, address, inn, ogrn) and copies them to and from a Parcel by
 * hand.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class OrganizerDTO(
    val name: String,
    val address: String,
    val inn: String,
    val ogrn: String
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel, because all four fields
     * are strings and swapping either side silently mixes them up.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(inn)
        dest.writeString(ogrn)
    }

    override fun describeContents() = 0

    class OrganizerCreator : Parcelable.Creator<OrganizerDTO> {

        /**
         * Each read asserts non-null, matching the non-null constructor parameters.
         */
        override fun createFromParcel(src: Parcel) = OrganizerDTO(
            src.readString()!!,
            src.readString()!!,
            src.readString()!!,
            src.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<OrganizerDTO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizerDTO> = OrganizerCreator()
    }
}
