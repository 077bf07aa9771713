package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.math.abs

import kotlinx.serialization.Serializable

import lf.A_2
import lf.b_2
import lf.g_2
import lf.h_2
import lf.m_2
import lf.n_2
import lf.z_2

@Keep
@Serializable
data class FilterDatesDTO(
    val dateFrom: String,
    val dateTo: String
) : Parcelable {

    /**
     * Parsed from dateFrom on every read. A value earlier than today is replaced by today, so
     * callers never see a start in the past.
     */
    val fromDate: m_2
        get() {
            val fromDate = m_2.Companion.b(this.dateFrom, m_2.b_2.a.a())
            val today = A_2.a(Ve.a_2.a_3.a.a(), z_2.Companion.a()).c()

            return if (fromDate < today) today else fromDate
        }

    /**
     * Clamped the same way as fromDate, but applied to dateTo.
     */
    val toDate: m_2
        get() = m_2.Companion.b(this.dateTo, m_2.b_2.a.a()).let { toDate ->
            val today = A_2.a(Ve.a_2.a_3.a.a(), z_2.Companion.a()).c()

            if (toDate < today) today else toDate
        }

    /**
     * True only when both clamped bounds equal today shifted by the Saturday and Sunday offsets.
     * It compares the clamped getters, not the raw strings.
     */
    val thisWeekend: Boolean
        get() = A_2.a(Ve.a_2.a_3.a.a(), z_2.Companion.a()).c().let { today ->
            val todayDayOfWeek = h_2.b(today.d())
            val saturdayDifference = h_2.b(g_2.SATURDAY) - todayDayOfWeek
            val sundayDifference = h_2.b(g_2.SUNDAY) - todayDayOfWeek

            fromDate == n_2.c(today, b_2(days = abs(saturdayDifference))) && toDate == n_2.c(today, b_2(days = sundayDifference))
        }

    val thisWeek: Boolean
        get() = A_2.a(Ve.a_2.a_3.a.a(), z_2.Companion.a()).c().let { today ->
            val todayDayOfWeek = h_2.b(today.d())
            val sundayDifference = h_2.b(g_2.SUNDAY) - todayDayOfWeek

            // The range must start exactly at today and end at today plus the Sunday offset.
            fromDate == today && toDate == n_2.c(today, b_2(days = sundayDifference))
        }

    val nextWeek: Boolean
        get() = A_2.a(Ve.a_2.a_3.a.a(), z_2.Companion.a()).c().let { today ->
            val todayDayOfWeek = h_2.b(today.d())
            val sundayDifference = h_2.b(g_2.SUNDAY) - todayDayOfWeek

            // Next week runs from the day after this week's Sunday offset to six days after that.
            fromDate == n_2.c(today, b_2(days = sundayDifference + 1)) && toDate == n_2.c(today, b_2(days = sundayDifference + 7))
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match FilterDatesParcelCreator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.dateFrom)
        dest.writeString(this.dateTo)
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<FilterDatesDTO> = FilterDatesParcelCreator()
    }

    class FilterDatesParcelCreator : Parcelable.Creator<FilterDatesDTO> {

        override fun createFromParcel(source: Parcel): FilterDatesDTO {
            // Both fields are non-null when written, so the casts hold for parcels made by
            // writeToParcel.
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
