/*
 * Defines fixed price steps for a seek control, each pairing a slider position with an optional
 * text value and an API amount. VALUE_INFINITY has neither, so callers must handle null for the
 * top step.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import common.PriceStrings

@Keep
enum class PriceRange(
    val seekPosition: Int,
    val text: Int?,
    val apiValue: Int?
) : Parcelable {

    VALUE_500(0, PriceStrings.price500, 500),
    VALUE_1000(1, PriceStrings.price1000, 1_000),
    VALUE_3000(2, PriceStrings.price3000, 3_000),
    VALUE_5000(3, PriceStrings.price5000, 5_000),
    VALUE_INFINITY(4, null, null);

    class PriceRangeCreator : Parcelable.Creator<PriceRange> {
        override fun createFromParcel(parcel: Parcel): PriceRange {
            // Only the constant name is parcelled, so valueOf restores the same constant, and a
            // name not in the enum makes valueOf throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PriceRange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PriceRange> = PriceRangeCreator()
    }

}
