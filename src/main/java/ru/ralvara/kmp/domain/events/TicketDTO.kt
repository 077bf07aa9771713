/*
 * Holds one ticket's event, sector, seat labels, optional holder details, price groups, price and
 * two flags, and writes them to an Android Parcel by hand. The parcel stores no field names, so
 * writeToParcel and createFromParcel must keep the same field order. The nested holder details and
 * the price each get a leading int marker, 0 for absent and 1 for present. The price-group list
 * gets a leading count.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketDTO(
    val eventId: String,
    val sectorId: Int,
    val seatId: String? = null,
    val rowNumber: String? = null,
    val seatNumber: String? = null,
    val rowName: String? = null,
    val seatName: String? = null,
    val extendedFields: TicketExtendedFieldsDTO? = null,
    val priceGroups: List<TicketPriceGroupDTO> = emptyList(),
    val price: Double? = null,
    val sellEntirely: Boolean = false,
    val isSibAvailable: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeInt(sectorId)
        dest.writeString(seatId)
        dest.writeString(rowNumber)
        dest.writeString(seatNumber)
        dest.writeString(rowName)
        dest.writeString(seatName)
        // The marker tells the reader whether the five holder strings follow.
        if (extendedFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extendedFields.writeToParcel(dest, flags)
        }
        // The count comes first so the reader knows how many group records to rebuild; for
        // example, 2 is followed by two group records.
        dest.writeInt(priceGroups.size)
        priceGroups.forEach { it.writeToParcel(dest, flags) }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (sellEntirely) 1 else 0)
        dest.writeInt(if (isSibAvailable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TicketDTO> {
        override fun createFromParcel(parcel: Parcel): TicketDTO {
            // eventId was written as non-null, so a null here makes the assertion throw.
            var eventId: String = parcel.readString()!!
            var sectorId: Int = parcel.readInt()
            var seatId: String? = parcel.readString()
            var rowNumber: String? = parcel.readString()
            var seatNumber: String? = parcel.readString()
            var rowName: String? = parcel.readString()
            var seatName: String? = parcel.readString()
            var extendedFields: TicketExtendedFieldsDTO? = parcel.readInt().let { if (it == 0) null else TicketExtendedFieldsDTO.CREATOR.createFromParcel(parcel) }
            // The initializer runs once per index in order, so groups come back in written order,
            // and a count of 0 gives an empty list.
            var priceGroups: MutableList<TicketPriceGroupDTO> = MutableList(parcel.readInt()) { TicketPriceGroupDTO.CREATOR.createFromParcel(parcel) }
            // The marker is read first, and the double is read only if the marker is non-zero,
            // mirroring the write side.
            var price: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            var sellEntirely: Boolean = parcel.readInt() != 0
            var isSibAvailable: Boolean = parcel.readInt() != 0
            return TicketDTO(
                eventId, sectorId, seatId, rowNumber, seatNumber, rowName, seatName, extendedFields, priceGroups, price, sellEntirely, isSibAvailable
            )
        }

        override fun newArray(size: Int): Array<TicketDTO?> = arrayOfNulls(size)
    }
}
