/*
 * Holds a start and an end as raw strings and parses them into LocalDateTime each time they are
 * read. Blank or unparseable text gives null. Only the raw strings are parceled, and data-class
 * equality also compares only them. Both getters apply the same rule, so a change to one usually
 * needs the same change in the other.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.format.DateTimeFormats

import java.time.LocalDateTime
import java.time.OffsetDateTime

@Keep
data class EventDatesDTO(
    val from: String,
    val to: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * There is no caching, so every read parses the string again.
     */
    val fromDate: LocalDateTime? get() {
        if (from.isBlank()) {
            return null
        }
        // Values containing "T" carry an offset; others use the app's own date-time format
        val containsT = from.contains("T", ignoreCase = true)
        // A value that fits neither format throws inside the try and comes back as null instead of
        // reaching the caller.
        return try {
            if (containsT) {
                // The offset is dropped, not applied, so the result keeps the clock time written
                // in the string.
                OffsetDateTime.parse(from).toLocalDateTime()
            } else {
                LocalDateTime.parse(from, DateTimeFormats.isoDateTime)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Follows the same rules as fromDate, applied to `to`.
     */
    val toDate: LocalDateTime? get() {
        if (to.isBlank()) {
            return null
        }
        val containsT = to.contains("T", ignoreCase = true)
        return try {
            if (containsT) {
                OffsetDateTime.parse(to).toLocalDateTime()
            } else {
                LocalDateTime.parse(to, DateTimeFormats.isoDateTime)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // from is written before to, which is the order createFromParcel reads them.
        dest.writeString(from)
        dest.writeString(to)
    }

    class EventDatesDTOCreator : Parcelable.Creator<EventDatesDTO> {
        override fun createFromParcel(parcel: Parcel): EventDatesDTO {
            return EventDatesDTO(
                from = parcel.readString()!!,
                to = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<EventDatesDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventDatesDTO> = EventDatesDTOCreator()
    }
}
