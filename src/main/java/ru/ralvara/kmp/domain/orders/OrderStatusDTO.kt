/*
 * Lists order states, each paired with a numeric status code, and parcels an entry by its name
 * rather than by that code.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class OrderStatusDTO(
    val status: Int
) : Parcelable {
    CANCELLED(0),
    ACTIVE(1),
    PAID(2),
    CANCELLING(3),
    ERROR(4),
    PARTIALLY_REFUNDED(11),
    REFUNDED(12)
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Only the name is stored, so renaming an entry makes older parcels fail in valueOf with
        // IllegalArgumentException.
        dest.writeString(name)
    }
    
    class OrderStatusCreator: Parcelable.Creator<OrderStatusDTO> {
        override fun createFromParcel(parcel: Parcel): OrderStatusDTO =
            OrderStatusDTO.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<OrderStatusDTO?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Returns null for a null or unmatched code such as 5, while 11 gives PARTIALLY_REFUNDED.
         */
        fun findByStatus(status: Int?): OrderStatusDTO? =
            entries.find {
                status != null && it.status == status
            }

        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusDTO> = OrderStatusCreator()
    }
}
