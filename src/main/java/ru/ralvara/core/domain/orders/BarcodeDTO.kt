/*
 * Puts one ticket's barcode record into a Parcel and rebuilds it through the static CREATOR field.
 * The writer and the nested creator must agree on one layout: an int, then a long, then three
 * strings.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BarcodeDTO(
    val orderId: Int,
    val ticketId: Long,
    val eventName: String,
    val seatName: String,
    val codeUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This write order is the wire layout that createFromParcel reads back, so moving one write
     * shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderId)
        dest.writeLong(ticketId)
        dest.writeString(eventName)
        dest.writeString(seatName)
        dest.writeString(codeUrl)
    }

    class BarcodeParcelCreator : Parcelable.Creator<BarcodeDTO> {
        override fun createFromParcel(parcel: Parcel): BarcodeDTO {
            // Arguments are positional, so swapping any of the strings mixes up fields without
            // failing.
            return BarcodeDTO(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BarcodeDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain public static field, which is where Android's Parcelable
         * machinery looks up the creator for a class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeDTO> = BarcodeParcelCreator()
    }
}
