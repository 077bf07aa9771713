/*
 * Holds an optional review rating and review count, and parcels each field as an int presence flag
 * followed by the value only when it is non-null. The rating is stored as a double and the count
 * as an int. The reader must therefore follow the writer's order of flag, double, flag, int.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InteractionStatsDTO(
    val reviewRating: Double?,
    val reviewCount: Int?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (reviewRating == null) {
            parcel.writeInt(0) // 0 - означает null
        } else {
            parcel.writeInt(1) // 1 - означает, что значение не null
            parcel.writeDouble(reviewRating) // записываем рейтинг
        }
        if (reviewCount == null) {
            parcel.writeInt(0) // 0 - означает null
        } else {
            parcel.writeInt(1) // 1 - означает, что значение не null
            parcel.writeInt(reviewCount) // записываем количество
        }
    }

    companion object CREATOR : Parcelable.Creator<InteractionStatsDTO> {
        override fun createFromParcel(parcel: Parcel): InteractionStatsDTO {
            var doubleRating: Double? = null
            if (parcel.readInt() != 0) {
                doubleRating = parcel.readDouble()
            }
            var intCount: Int? = null
            // Example: the sequence flag 0, flag 1, 12 yields rating = null and count = 12,
            // because a null rating takes up only its flag.
            if (parcel.readInt() != 0) {
                intCount = parcel.readInt()
            }
            return InteractionStatsDTO(doubleRating, intCount)
        }

        override fun newArray(size: Int): Array<InteractionStatsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
