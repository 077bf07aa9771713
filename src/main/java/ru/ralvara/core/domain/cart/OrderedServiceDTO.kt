/*
 * Moves one ordered service through a Parcel: writeToParcel writes six values in a fixed order and
 * OrderedServiceCreator reads them back in that same order to rebuild the object.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderedServiceDTO(
    val isApplied: Boolean = false,
    val id: Int,
    val eventId: Int,
    val name: String,
    val price: Int,
    val quantity: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0; on reading, any nonzero int means applied.
        dest.writeInt(if (this.isApplied) 1 else 0)
        dest.writeInt(this.id)
        dest.writeInt(this.eventId)
        dest.writeString(this.name)
        dest.writeInt(this.price)
        dest.writeInt(this.quantity)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderedServiceDTO> = OrderedServiceCreator()
    }

    class OrderedServiceCreator : Parcelable.Creator<OrderedServiceDTO> {

        override fun createFromParcel(parcel: Parcel): OrderedServiceDTO {
            val isApplied = parcel.readInt() != 0
            val id = parcel.readInt()
            val eventId = parcel.readInt()
            val name = parcel.readString()
            val price = parcel.readInt()
            val quantity = parcel.readInt()

            // name!! holds for parcels made by writeToParcel, since name is a non-null String
            // there.
            return OrderedServiceDTO(
                isApplied,
                id,
                eventId,
                name!!,
                price,
                quantity
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderedServiceDTO>(size)
    }
}
