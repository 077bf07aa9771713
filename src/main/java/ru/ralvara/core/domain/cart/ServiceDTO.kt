/*
 * Moves a service entry for an event through a Parcel, and CREATOR reads each field back in the
 * order writeToParcel writes it. The nullable quantity uses a presence marker, so a present value
 * takes two ints and an absent one takes one.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ServiceDTO(
    val id: Int,
    val eventId: Int,
    val name: String,
    val description: String?,
    val price: Int,
    val quantity: Int?,
    val isApplied: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(eventId)
        dest.writeString(name)
        // writeString accepts null, so a missing description comes back as null after the round
        // trip.
        dest.writeString(description)
        dest.writeInt(price)
        // Presence marker 1 followed by the value, or a single 0 when absent
        dest.writeInt(quantity?.let { dest.writeInt(1); it } ?: 0)
        dest.writeInt(if (isApplied) 1 else 0)
    }

    class ServiceParcelCreator : Parcelable.Creator<ServiceDTO> {
        override fun createFromParcel(`in`: Parcel): ServiceDTO {
            return ServiceDTO(
                id = `in`.readInt(),
                eventId = `in`.readInt(),
                name = `in`.readString()!!,
                description = `in`.readString(),
                price = `in`.readInt(),
                quantity = if (`in`.readInt() != 0) `in`.readInt() else null,
                isApplied = `in`.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ServiceDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceDTO> = ServiceParcelCreator()
    }
}
