/*
 * Keeps a search date range as two ISO date strings and derives clamped dates plus three flags
 * that say whether the range equals this weekend, the rest of this week or next week. Every getter
 * re-reads the clock in the device's default time zone. Only the two raw strings are parcelled, so
 * derived values are recomputed after unparcelling.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.math.abs

import kotlinx.serialization.Serializable

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

@Keep
@Serializable
data class FilterDatesDTO(
    val dateFrom: String,
    val dateTo: String
) : Parcelable {

    /**
     * Parses dateFrom and raises any past date to today, so the range never starts before today;
     * parsing throws if the string is not an ISO year-month-day date.
     */
    val fromDate: LocalDate
        get() {
            val fromDate = LocalDate.parse(this.dateFrom, LocalDate.Formats.ISO)
            val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

            return if (fromDate < today) today else fromDate
        }

    /**
     * Uses the same clamping as fromDate, so a range that lies wholly in the past collapses to
     * today through today.
     */
    val toDate: LocalDate
        get() = LocalDate.parse(this.dateTo, LocalDate.Formats.ISO).let { toDate ->
            val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

            if (toDate < today) today else toDate
        }

    val thisWeekend: Boolean
        get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.let { today ->
            val todayDayOfWeek = today.dayOfWeek.isoDayNumber
            val saturdayDifference = DayOfWeek.SATURDAY.isoDayNumber - todayDayOfWeek
            val sundayDifference = DayOfWeek.SUNDAY.isoDayNumber - todayDayOfWeek

            // For example, on Wednesday (ISO 3) the Saturday offset is 3 and the Sunday offset is
            // 4, so the range must run from today+3 to today+4.
            fromDate == today.plus(DatePeriod(days = abs(saturdayDifference))) && toDate == today.plus(DatePeriod(days = sundayDifference))
        }

    val thisWeek: Boolean
        get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.let { today ->
            val todayDayOfWeek = today.dayOfWeek.isoDayNumber
            val sundayDifference = DayOfWeek.SUNDAY.isoDayNumber - todayDayOfWeek

            // On Sunday the offset is 0, so only a one-day range of today matches.
            fromDate == today && toDate == today.plus(DatePeriod(days = sundayDifference))
        }

    val nextWeek: Boolean
        get() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.let { today ->
            val todayDayOfWeek = today.dayOfWeek.isoDayNumber
            val sundayDifference = DayOfWeek.SUNDAY.isoDayNumber - todayDayOfWeek

            // Next Monday is the day after this week's Sunday; on Wednesday the range must run
            // from today+5 through today+11.
            fromDate == today.plus(DatePeriod(days = sundayDifference + 1)) && toDate == today.plus(DatePeriod(days = sundayDifference + 7))
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.dateFrom)
        dest.writeString(this.dateTo)
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<FilterDatesDTO> = FilterDatesParcelCreator()
    }

    class FilterDatesParcelCreator : Parcelable.Creator<FilterDatesDTO> {

        /**
         * Reads the strings in the order writeToParcel wrote them; the cast throws if either
         * string read back is null.
         */
        override fun createFromParcel(source: Parcel): FilterDatesDTO {
            return FilterDatesDTO(
                dateFrom = source.readString() as String,
                dateTo = source.readString() as String
            )
        }

        override fun newArray(size: Int): Array<out FilterDatesDTO?> {
            return arrayOfNulls(size)
        }
    }
}
