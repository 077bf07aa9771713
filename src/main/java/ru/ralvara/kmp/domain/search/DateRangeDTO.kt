/*
 * Holds an optional start and end string and passes them through an Android Parcel. writeToParcel
 * writes beginsAt then endsAt, and DateRangeCreator reads them back in that same order, so the two
 * must change together.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DateRangeDTO(
    val beginsAt: String?,

    val endsAt: String?
) : Parcelable {
    class DateRangeCreator : Parcelable.Creator<DateRangeDTO> {
        override fun createFromParcel(parcel: Parcel) =
            DateRangeDTO(
                beginsAt = parcel.readString(),
                endsAt = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<DateRangeDTO>(size)
    }

    override fun describeContents() = 0

    /**
     * Parcel.writeString accepts null, so unlike the numeric DTOs, no presence flag comes before
     * each value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(beginsAt)
        writeString(endsAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeDTO> = DateRangeCreator()
    }
}
