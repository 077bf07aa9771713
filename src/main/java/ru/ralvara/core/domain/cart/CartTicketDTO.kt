/*
 * Carries one cart ticket between Android components by flattening it into a Parcel and rebuilding
 * it. writeToParcel emits the fields in a fixed order and CartTicketCreator reads them back in
 * exactly that order, so the two must change together: a field added, removed or reordered on one
 * side only shifts every later read. Nullable numeric, boolean and list values are preceded by an
 * int flag, where 0 means null and 1 means a value follows. Nested extended fields and price
 * groups are delegated to their own parcel code.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.format.CommonUtils

@Keep
data class CartTicketDTO(
    val id: Int = CommonUtils.randomInt(),
    val eventId: Int,
    val sectorId: Int,
    val sectorName: String?,
    val seatId: String? = null,
    val rowNumber: String? = null,
    val seatNumber: String? = null,
    val rowName: String? = null,
    val seatName: String? = null,
    val extendedFields: List<CartExtendedFieldsDTO>? = null,
    val priceGroups: List<CartPriceGroupDTO> = emptyList(),
    val price: Double? = null,
    val description: String? = null,
    val tariffName: String? = null,
    val sellEntirely: Boolean = false,
    val discount: Boolean? = null,
    val fanCode: String? = null,
    val linkedTickets: List<String>? = null,
    val sectorPassword: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is written and later passed explicitly to the constructor, so a restored copy
        // keeps the same id instead of taking the randomInt default.
        dest.writeInt(this.id)
        dest.writeInt(this.eventId)
        dest.writeInt(this.sectorId)
        dest.writeString(this.sectorName)
        dest.writeString(this.seatId)
        dest.writeString(this.rowNumber)
        dest.writeString(this.seatNumber)
        dest.writeString(this.rowName)
        dest.writeString(this.seatName)

        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // a size of 0.
        if (this.extendedFields == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.extendedFields.size)
            for (item in this.extendedFields) {
                item.writeToParcel(dest, flags)
            }
        }

        // priceGroups cannot be null, so only the size precedes the items and there is no presence
        // flag.
        dest.writeInt(this.priceGroups.size)
        for (item in this.priceGroups) {
            item.writeToParcel(dest, flags)
        }

        if (this.price == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(this.price)
        }

        dest.writeString(this.description)
        dest.writeString(this.tariffName)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (this.sellEntirely) 1 else 0)

        // A tri-state value: 0 alone means null, while 1 is followed by 1 for true or 0 for false,
        // so true takes two ints.
        if (this.discount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (this.discount) 1 else 0)
        }

        dest.writeString(this.fanCode)
        // writeStringList handles a null list itself, and createStringArrayList on the read side
        // restores it as null.
        dest.writeStringList(this.linkedTickets)
        dest.writeString(this.sectorPassword)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartTicketDTO> = CartTicketCreator()
    }

    class CartTicketCreator : Parcelable.Creator<CartTicketDTO> {

        override fun createFromParcel(parcel: Parcel): CartTicketDTO {
            val id = parcel.readInt()
            val eventId = parcel.readInt()
            val sectorId = parcel.readInt()
            val sectorName = parcel.readString()
            val seatId = parcel.readString()
            val rowNumber = parcel.readString()
            val seatNumber = parcel.readString()
            val rowName = parcel.readString()
            val seatName = parcel.readString()
            val extendedFields = if (parcel.readInt() == 0) null
            else {
                val exFieldsSize = parcel.readInt()
                val tempExFields = ArrayList<CartExtendedFieldsDTO>(exFieldsSize)
                for (i in 0 until exFieldsSize) {
                    // Each element must consume exactly the bytes that item.writeToParcel
                    // produced, or every later field is read from the wrong position.
                    tempExFields.add(CartExtendedFieldsDTO.CREATOR.createFromParcel(parcel))
                }
                tempExFields
            }
            val priceGroupsSize = parcel.readInt()
            // Even an empty count yields a fresh ArrayList, never null, matching the non-null
            // property.
            val priceGroups = ArrayList<CartPriceGroupDTO>(priceGroupsSize).also { priceGroups ->
                for (i in 0 until priceGroupsSize) {
                    priceGroups.add(CartPriceGroupDTO.CREATOR.createFromParcel(parcel))
                }
            }
            // The flag is consumed first, and readDouble runs only when that flag is nonzero.
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            val description = parcel.readString()
            val tariffName = parcel.readString()
            val sellEntirely = parcel.readInt() != 0
            val discount = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val fanCode = parcel.readString()
            val linkedTickets = parcel.createStringArrayList()
            val sectorPassword = parcel.readString()

            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return CartTicketDTO(
                id,
                eventId,
                sectorId,
                sectorName,
                seatId,
                rowNumber,
                seatNumber,
                rowName,
                seatName,
                extendedFields,
                priceGroups,
                price,
                description,
                tariffName,
                sellEntirely,
                discount,
                fanCode,
                linkedTickets,
                sectorPassword
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CartTicketDTO>(size)
    }
}
