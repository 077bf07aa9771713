/*
 * Holds a date range and three preset flags and carries them through a Parcel. The raw strings are
 * stored as given and parsed into LocalDate only when fromDate or toDate is read, so a malformed
 * string fails at read time, not at construction.
 */
package ru.ralvara.core.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.format.DateTimeFormats
import java.time.LocalDate

@Keep
data class FilterDatesDTO(
    val from: String,
    val to: String,
    val thisWeek: Boolean = false,
    val thisWeekend: Boolean = false,
    val nextWeek: Boolean = false
) : Parcelable {

    // A blank date string falls back to today
    val fromDate: LocalDate
        get() = if (from.isBlank()) LocalDate.now() else LocalDate.parse(from, DateTimeFormats.isoDate)

    /**
     * The string is parsed again on every read. A non-blank string that DateTimeFormats.isoDate
     * rejects makes LocalDate.parse throw DateTimeParseException.
     */
    val toDate: LocalDate
        get() = if (to.isBlank()) LocalDate.now() else LocalDate.parse(to, DateTimeFormats.isoDate)

    class FilterDatesCreator : Parcelable.Creator<FilterDatesDTO> {

        override fun createFromParcel(parcel: Parcel): FilterDatesDTO = FilterDatesDTO(
            from = parcel.readString()!!,
            to = parcel.readString()!!,
            thisWeek = parcel.readInt() != 0,
            thisWeekend = parcel.readInt() != 0,
            nextWeek = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FilterDatesDTO?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        // Booleans travel as ints, 1 for true and 0 for false. The creator treats any non-zero
        // value as true.
        parcel.writeInt(if (thisWeek) 1 else 0)
        parcel.writeInt(if (thisWeekend) 1 else 0)
        parcel.writeInt(if (nextWeek) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDatesDTO> = FilterDatesCreator()
    }
}
