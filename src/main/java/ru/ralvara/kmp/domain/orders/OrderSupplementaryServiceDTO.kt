/*
 * Links a supplementary service to a ticket by their ids plus a name, and parcels it as two Ints
 * followed by a String.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderSupplementaryServiceDTO(
    val ticketId: Int,
    val serviceId: Int,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The creator reads ticketId, serviceId and name in this same order; the pricing type
        // writes the two ids the other way round, so the two layouts must not be mixed up.
        dest.writeInt(ticketId)
        dest.writeInt(serviceId)
        dest.writeString(name)
    }

    class OrderSupplementaryServiceCreator: Parcelable.Creator<OrderSupplementaryServiceDTO> {
        /**
         * The !! throws if the parcel held a null name.
         */
        override fun createFromParcel(parcel: Parcel): OrderSupplementaryServiceDTO =
            OrderSupplementaryServiceDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<OrderSupplementaryServiceDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSupplementaryServiceDTO> = OrderSupplementaryServiceCreator()
    }
}
