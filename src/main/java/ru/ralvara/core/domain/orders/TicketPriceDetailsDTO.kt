/*
 * Moves a ticket's price, service fee and their two discounts through an Android Parcel as four
 * doubles. writeToParcel and createFromParcel depend on the same field order.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class TicketPriceDetailsDTO(
    val price: Double,
    val serviceFee: Double,
    val priceDiscount: Double,
    val serviceFeeDiscount: Double,
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(price)
        dest.writeDouble(serviceFee)
        dest.writeDouble(priceDiscount)
        dest.writeDouble(serviceFeeDiscount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketPriceDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): TicketPriceDetailsDTO {
            // All four values are plain doubles, so a change in order here or in writeToParcel
            // would swap amounts without any error.
            return TicketPriceDetailsDTO(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<TicketPriceDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
