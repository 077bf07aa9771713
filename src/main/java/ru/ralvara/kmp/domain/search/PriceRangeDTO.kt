/*
 * Holds an optional minimum and maximum price and flattens them into a Parcel, prefixing each
 * bound with a presence flag so that null survives the round trip; the creator reads the fields
 * back in the order they were written.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Ценовой диапазон
 */
@Keep
public data class PriceRangeDTO(
    val min: Double?,
    val max: Double?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes 1 and then the value, or only 0 when the bound is absent; for example, min
            // null and max 5.0 writes 0, 1, 5.0.
            if (min != null) {
                writeInt(1)
                writeDouble(min)
            } else {
                writeInt(0)
            }
            if (max != null) {
                writeInt(1)
                writeDouble(max)
            } else {
                writeInt(0)
            }
        }
    }

    class PriceRangeDTOCreator : Parcelable.Creator<PriceRangeDTO> {

        override fun createFromParcel(parcel: Parcel): PriceRangeDTO {
            // Named arguments are evaluated in order, so each flag is read before its optional
            // double, matching the writer.
            return PriceRangeDTO(
                min = if (parcel.readInt() == 0) null else parcel.readDouble(),
                max = if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<PriceRangeDTO?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PriceRangeDTO> = PriceRangeDTOCreator()

    }
}
