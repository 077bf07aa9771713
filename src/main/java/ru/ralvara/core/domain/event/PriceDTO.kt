/*
 * Holds an optional minimum and maximum price and parcels them by hand, putting an int presence
 * flag before each value so that nulls survive the round trip.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PriceDTO(
    val min: Double?,
    val max: Double?
) : Parcelable {

    /**
     * For min 100.0 and max null the parcel holds 1, 100.0, 0, and the reader then restores min as
     * 100.0 and max as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (min != null) {
            dest.writeInt(1)
            dest.writeDouble(min)
        } else {
            dest.writeInt(0)
        }
        if (max != null) {
            dest.writeInt(1)
            dest.writeDouble(max)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    class PriceCreator : Parcelable.Creator<PriceDTO> {

        override fun createFromParcel(src: Parcel): PriceDTO = PriceDTO(
            if (src.readInt() != 0) {
                src.readDouble()
            } else {
                null
            },
            if (src.readInt() != 0) {
                src.readDouble()
            } else {
                null
            },
        )

        override fun newArray(size: Int): Array<PriceDTO?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PriceDTO> = PriceCreator()
    }
}
