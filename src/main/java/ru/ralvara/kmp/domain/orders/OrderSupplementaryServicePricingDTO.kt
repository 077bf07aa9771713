/*
 * Holds a price for one service on one ticket and parcels it as serviceId, ticketId, price, with
 * the creator reading them back in that order.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * As a plain class rather than a data class, its equals and hashCode compare identity, so two
 * pricings with equal values are not equal.
 */
@Keep
class OrderSupplementaryServicePricingDTO(
    val serviceId: Int,
    val ticketId: Int,
    val price: Double,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // serviceId comes before ticketId here, the reverse of the supplementary service type.
        dest.writeInt(serviceId)
        dest.writeInt(ticketId)
        dest.writeDouble(price)
    }

    class OrderSupplementaryServicePricingCreator: Parcelable.Creator<OrderSupplementaryServicePricingDTO> {
        override fun createFromParcel(parcel: Parcel): OrderSupplementaryServicePricingDTO =
            OrderSupplementaryServicePricingDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
            )

        override fun newArray(size: Int): Array<OrderSupplementaryServicePricingDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSupplementaryServicePricingDTO> = OrderSupplementaryServicePricingCreator()
    }
}
