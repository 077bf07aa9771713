/*
 * Carries a price group's id, price, count, one-tariff flag, optional comment and tariff details
 * through an Android parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: group id, price, list size, each detail, count, flag, comment.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class TariffDTO(
    val priceGroupId: Int,
    val price: Double,
    val tariffs: List<TariffDetailsDTO>,
    val count: Int,
    val isOneTariff: Boolean,
    val tariffComment: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(priceGroupId)
        dest.writeDouble(price)
        // The size goes first so the reader knows how many details to read back; an empty list
        // writes only 0.
        dest.writeInt(tariffs.size)
        tariffs.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(count)
        // The flag is stored as an int: true writes 1, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (isOneTariff) 1 else 0)
        dest.writeString(tariffComment)
    }

    companion object CREATOR : Parcelable.Creator<TariffDTO> {

        override fun createFromParcel(parcel: Parcel): TariffDTO {
            val priceGroupId = parcel.readInt()
            val price = parcel.readDouble()
            val size = parcel.readInt()
            val tariffs = ArrayList<TariffDetailsDTO>(size)
            repeat(size) {
                // Details are written inline with no type marker, so each is read back with
                // TariffDetailsDTO's creator, in the order it was written.
                tariffs.add(TariffDetailsDTO.CREATOR.createFromParcel(parcel))
            }
            val count = parcel.readInt()
            val isOneTariff = parcel.readInt() != 0
            val tariffComment = parcel.readString()
            return TariffDTO(
                priceGroupId = priceGroupId,
                price = price,
                tariffs = tariffs,
                count = count,
                isOneTariff = isOneTariff,
                tariffComment = tariffComment
            )
        }

        override fun newArray(size: Int): Array<TariffDTO?> {
            return arrayOfNulls(size)
        }
    }
}
