/*
 * Carries the discounts applied to one ticket placement and moves them across an Android Parcel by
 * hand, with writeToParcel and CREATOR.createFromParcel walking the same field order.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO

@Keep
data class OrderPlacementDiscountDTO(
    val placement: OrderTicketPlacementDTO,
    val priceDiscount: Double,
    val serviceFeeDiscount: Double,
    val supplementaryServiceDiscount: Double,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The placement is written first and inline, so its own reader must consume exactly what
        // it wrote before the three doubles are read back.
        placement.writeToParcel(dest, flags)
        dest.writeDouble(priceDiscount)
        dest.writeDouble(serviceFeeDiscount)
        dest.writeDouble(supplementaryServiceDiscount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPlacementDiscountDTO> = object : Parcelable.Creator<OrderPlacementDiscountDTO> {
            // Reads in the same order writeToParcel wrote: placement, price discount, service fee
            // discount, supplementary service discount.
            override fun createFromParcel(parcel: Parcel): OrderPlacementDiscountDTO = OrderPlacementDiscountDTO(
                placement = OrderTicketPlacementDTO.CREATOR.createFromParcel(parcel),
                priceDiscount = parcel.readDouble(),
                serviceFeeDiscount = parcel.readDouble(),
                supplementaryServiceDiscount = parcel.readDouble(),
            )

            override fun newArray(size: Int): Array<OrderPlacementDiscountDTO?> = arrayOfNulls(size)
        }
    }
}
