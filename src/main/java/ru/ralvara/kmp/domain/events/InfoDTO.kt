/*
 * Identifies an event by its type, slug, numeric id and domain, with parceling written by hand
 * rather than generated.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.search.EventType

@Keep
data class InfoDTO(
    val type: EventType,
    val slug: String,
    val id: Int,
    val domain: String
) : Parcelable {
    /**
     * The fields are written in the same order that createFromParcel reads them back, and the enum
     * is stored by its name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(slug)
        parcel.writeInt(id)
        parcel.writeString(domain)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<InfoDTO> {
        /**
         * Reads fields in write order. valueOf throws if the stored name is no longer an EventType
         * constant, and a null string fails the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = InfoDTO(
            EventType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<InfoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
