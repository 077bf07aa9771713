/*
 * Pairs an OrderTicketPlacementDTO with four Double amounts and serializes them to a Parcel. The
 * placement's data is nested inline first, then price, serviceFee, discount and insurancePrice
 * follow in a fixed order. The constructor reads them in the same order, so reordering either side
 * assigns amounts to the wrong fields.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO

@Keep
data class PlacementPricingDTO(
    val placement: OrderTicketPlacementDTO,
    val price: Double,
    val serviceFee: Double,
    val discount: Double,
    val insurancePrice: Double
) : Parcelable {
    /**
     * OrderTicketPlacementDTO.CREATOR must consume exactly what its writeToParcel produced, which
     * leaves the parcel positioned at price.
     */
    constructor(parcel: Parcel) : this(
        OrderTicketPlacementDTO.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        placement.writeToParcel(parcel, flags)
        parcel.writeDouble(price)
        parcel.writeDouble(serviceFee)
        parcel.writeDouble(discount)
        parcel.writeDouble(insurancePrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlacementPricingDTO> {
        override fun createFromParcel(parcel: Parcel): PlacementPricingDTO {
            return PlacementPricingDTO(parcel)
        }

        override fun newArray(size: Int): Array<PlacementPricingDTO?> {
            return arrayOfNulls(size)
        }
    }
}
