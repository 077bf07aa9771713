/*
 * Carries one ticket from order history across Android Parcel boundaries. writeToParcel writes the
 * eleven constructor fields into a single sequential stream, and CREATOR.createFromParcel rebuilds
 * the object by reading them back in the same order. The status field writes and reads its own
 * bytes at its place in that stream. totalDiscount is derived on access and never written to the
 * parcel.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketInHistoryDTO(
    val id: Int,
    val status: OrderTicketStatus,
    val pdfLink: String,
    val pkpassLink: String,
    val barcodes: List<String>,
    val seatName: String,
    val eventId: Int,
    val price: Double,
    val priceDiscount: Double,
    val serviceFee: Double,
    val serviceFeeDiscount: Double,
): Parcelable {

    /**
     * Recomputed on each read from the two discount fields, e.g. priceDiscount 50.0 plus
     * serviceFeeDiscount 10.0 gives 60.0.
     */
    val totalDiscount: Double
        get() = priceDiscount + serviceFeeDiscount

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The status bytes land between id and pdfLink, so createFromParcel must call
        // OrderTicketStatus.CREATOR at exactly this position.
        status.writeToParcel(dest, flags)
        dest.writeString(pdfLink)
        dest.writeString(pkpassLink)
        dest.writeStringList(barcodes)
        dest.writeString(seatName)
        dest.writeInt(eventId)
        dest.writeDouble(price)
        dest.writeDouble(priceDiscount)
        dest.writeDouble(serviceFee)
        dest.writeDouble(serviceFeeDiscount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketInHistoryDTO> {
        override fun createFromParcel(parcel: Parcel): TicketInHistoryDTO {
            // Arguments are read positionally in writeToParcel's order; each `!!` throws
            // NullPointerException if a null string or list comes back.
            return TicketInHistoryDTO(
                parcel.readInt(),
                OrderTicketStatus.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<TicketInHistoryDTO?> {
            return arrayOfNulls(size)
        }
    }
}
