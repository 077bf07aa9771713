/*
 * Carries one cart seat: its ids, category and tariff names, location strings, money amounts and
 * discount flag. It can be handed between Android components as a Parcelable. A parcel stores no
 * field names, so writeToParcel and CREATOR.createFromParcel must use the same field order and
 * encodings. Changing one side without the other misreads every field after the change.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CartSeatDTO(
    val seatId: Long,
    val categoryPriceId: Long,
    val categoryPriceName: String,
    val tariffPlanId: Long?,
    val tariffPlanName: String?,
    val sector: String?,
    val row: String?,
    val number: String?,
    val nominal: Double,
    val price: Double,
    val serviceCharge: Double,
    val discount: Boolean,
    val discountReason: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(seatId)
        writeLong(categoryPriceId)
        writeString(categoryPriceName)
        // Parcel has no null form for a Long, so an Int presence marker (1 or 0) is written first,
        // and the Long follows only when the marker is 1.
        if (tariffPlanId != null) {
            writeInt(1)
            writeLong(tariffPlanId)
        } else {
            writeInt(0)
        }
        writeString(tariffPlanName)
        writeString(sector)
        writeString(row)
        writeString(number)
        writeDouble(nominal)
        writeDouble(price)
        writeDouble(serviceCharge)
        // The reader treats any nonzero Int as true, so 1 and 0 round-trip exactly.
        writeInt(if (discount) 1 else 0) // Boolean
        writeString(discountReason)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CartSeatDTO> {

            override fun createFromParcel(src: Parcel) = src.run {
                CartSeatDTO(
                    seatId = readLong(),
                    categoryPriceId = readLong(),
                    categoryPriceName = readString()!!,
                    tariffPlanId = if (readInt() == 0) null else readLong(),
                    tariffPlanName = readString(),
                    sector = readString(),
                    row = readString(),
                    number = readString(),
                    nominal = readDouble(),
                    price = readDouble(),
                    serviceCharge = readDouble(),
                    discount = readInt() != 0, // Boolean
                    discountReason = readString()
                )
            }

            override fun newArray(size: Int): Array<CartSeatDTO?> = arrayOfNulls(size)
        }

    }

}
