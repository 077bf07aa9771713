/*
 * Holds one optional extra field of a ticket as four nullable strings and parcels them as name,
 * type, label, value.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderTicketAdditionalFieldDTO(
    val name: String?,
    val type: String?,
    val label: String?,
    val value: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Parcel's writeString accepts null and readString returns it, so each field round-trips
        // null without the Int markers the promotion type uses for nullable Doubles.
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(label)
        dest.writeString(value)
    }

    class OrderTicketAdditionalFieldCreator : Parcelable.Creator<OrderTicketAdditionalFieldDTO> {
        /**
         * Reads must follow the write order, because swapped strings would still parse but land in
         * the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): OrderTicketAdditionalFieldDTO =
            OrderTicketAdditionalFieldDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<OrderTicketAdditionalFieldDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicketAdditionalFieldDTO> = OrderTicketAdditionalFieldCreator()
    }
}
