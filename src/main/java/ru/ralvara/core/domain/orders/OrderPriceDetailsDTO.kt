/*
 * Carries an order's price breakdown across Parcel boundaries. writeToParcel first writes the
 * nested ticket details inline, then the four amounts. CREATOR reads everything back in that same
 * sequence.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OrderPriceDetailsDTO(
    val tickets: TicketPriceDetailsDTO,
    val certificateDiscount: Double,
    val bonusDiscount: Int,
    val delivery: Double,
    val total: Double
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested object is written with no length or marker, so nothing separates its data
        // from the fields that follow.
        tickets.writeToParcel(dest, flags)
        dest.writeDouble(certificateDiscount)
        dest.writeInt(bonusDiscount)
        dest.writeDouble(delivery)
        dest.writeDouble(total)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderPriceDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): OrderPriceDetailsDTO {
            // TicketPriceDetailsDTO.CREATOR must consume exactly what its writeToParcel produced,
            // leaving the parcel at certificateDiscount. bonusDiscount is an Int between Doubles,
            // so its readInt/writeInt pair must stay aligned or every later value is misread.
            return OrderPriceDetailsDTO(
                TicketPriceDetailsDTO.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<OrderPriceDetailsDTO?> = arrayOfNulls(size)
    }
}
