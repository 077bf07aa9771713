/*
 * Holds an order's price breakdown and writes it to an Android Parcel by hand. It covers initial
 * and current amounts for tickets, service fee and supplementary services, plus insurance,
 * certificate sum, total, an optional delivery and per-item pricing lists. writeToParcel and
 * CREATOR.createFromParcel must keep the same field sequence, because a Parcel carries no field
 * names and a mismatch shifts every later read.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderPricingDTO(
    val ticketsPriceInitial: Double,
    val ticketsPrice: Double,
    val serviceFeeInitial: Double,
    val serviceFee: Double,
    val supplementaryServicesInitial: Double,
    val supplementaryServicesPrice: Double,
    val insurancePrice: Double,
    val certificateSum: Double,
    val total: Double,
    val delivery: Double?,
    val placementPricing: List<PlacementPricingDTO>,
    val supplementaryServicesPricing: List<OrderSupplementaryServicePricingDTO>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(ticketsPriceInitial)
        dest.writeDouble(ticketsPrice)
        dest.writeDouble(serviceFeeInitial)
        dest.writeDouble(serviceFee)
        dest.writeDouble(supplementaryServicesInitial)
        dest.writeDouble(supplementaryServicesPrice)
        dest.writeDouble(insurancePrice)
        dest.writeDouble(certificateSum)
        dest.writeDouble(total)
        // A nullable double is sent as a presence flag, either 1 followed by the value or 0 alone,
        // so the reader can tell null apart from 0.0.
        delivery?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        // Each list is prefixed by its size so the reader knows how many entries to pull; for
        // example, two placement entries become the int 2 followed by two placement records.
        dest.writeInt(placementPricing.size)
        placementPricing.forEach { pricing -> pricing.writeToParcel(dest, flags) }
        dest.writeInt(supplementaryServicesPricing.size)
        supplementaryServicesPricing.forEach { pricing ->
            pricing.writeToParcel(dest, flags)
        }
    }

    companion object {
        /**
         * An all-zero pricing with no list entries; delivery here is 0.0 rather than null, so it
         * parcels with the presence flag set to 1.
         */
        val empty = OrderPricingDTO(
            ticketsPriceInitial = 0.0,
            ticketsPrice = 0.0,
            serviceFeeInitial = 0.0,
            serviceFee = 0.0,
            supplementaryServicesInitial = 0.0,
            supplementaryServicesPrice = 0.0,
            insurancePrice = 0.0,
            certificateSum = 0.0,
            total = 0.0,
            delivery = 0.0,
            placementPricing = emptyList(),
            supplementaryServicesPricing = emptyList(),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<OrderPricingDTO> = object : Parcelable.Creator<OrderPricingDTO> {
            override fun createFromParcel(parcel: Parcel): OrderPricingDTO = OrderPricingDTO(
                ticketsPriceInitial = parcel.readDouble(),
                ticketsPrice = parcel.readDouble(),
                serviceFeeInitial = parcel.readDouble(),
                serviceFee = parcel.readDouble(),
                supplementaryServicesInitial = parcel.readDouble(),
                supplementaryServicesPrice = parcel.readDouble(),
                insurancePrice = parcel.readDouble(),
                certificateSum = parcel.readDouble(),
                total = parcel.readDouble(),
                delivery = if (parcel.readInt() == 0) null else parcel.readDouble(),
                placementPricing = List(parcel.readInt()) {
                    PlacementPricingDTO.CREATOR.createFromParcel(parcel)
                },
                supplementaryServicesPricing = List(parcel.readInt()) {
                    OrderSupplementaryServicePricingDTO.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<OrderPricingDTO?> = arrayOfNulls(size)
        }
    }

}
