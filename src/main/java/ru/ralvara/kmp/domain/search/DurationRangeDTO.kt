/*
 * Carries an optional minimum and maximum as Longs and writes them to a Parcel. Each value is
 * preceded by an Int flag: 0 when it is absent, or 1 followed by the Long. DurationRangeCreator
 * reads the same flag-then-value sequence in the same order.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DurationRangeDTO(
    val min: Long?,
    val max: Long?
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (min == null) writeInt(0) else {
            writeInt(1)
            writeLong(min)
        }
        if (max == null) writeInt(0) else {
            writeInt(1)
            writeLong(max)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DurationRangeDTO> = DurationRangeCreator()
    }

    class DurationRangeCreator : Parcelable.Creator<DurationRangeDTO> {
        /**
         * Example: min=null, max=5 is written as 0, 1, 5; reading the first 0 yields null without
         * consuming a Long.
         */
        override fun createFromParcel(parcel: Parcel) =
            DurationRangeDTO(
                min = if (parcel.readInt() == 0) null else parcel.readLong(),
                max = if (parcel.readInt() == 0) null else parcel.readLong(),
            )

        override fun newArray(size: Int) = arrayOfNulls<DurationRangeDTO>(size)
    }
}
