/*
 * Keeps start and end as strings that are both serializable and parcelable. startDate and endDate
 * are derived from them in the constructor through Instant.f and A_2.a. Equality, hashing,
 * toString and the parcel form use only the two strings. As a result, the derived fields are not
 * carried in a parcel and are rebuilt whenever one is read.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.serialization.Serializable

import lf.A_2
import lf.p_2
import lf.z_2

import rf.o_2

@OptIn(ExperimentalTime::class)
@Serializable
@Keep
data class EntertainmentDatesDTO(
    val start: String,
    val end: String
) : Parcelable {

    // Derived from the raw strings unless present in the serialized form
    @Serializable(with = o_2::class)
    val startDate: p_2 = A_2.a(Instant.f(start), z_2.Companion.a())

    /**
     * Same derivation as startDate, applied to end; it runs again each time CREATOR builds an
     * instance.
     */
    @Serializable(with = o_2::class)
    val endDate: p_2 = A_2.a(Instant.f(end), z_2.Companion.a())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only start and end are compared, so instances with equal strings are equal whatever their
     * derived fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntertainmentDatesDTO) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    /**
     * Combines the same two fields as equals with a 31 multiplier, keeping hashing consistent with
     * equality.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "EntertainmentDatesDTO(start=$start, end=$end)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EntertainmentDatesDTO> = object : Parcelable.Creator<EntertainmentDatesDTO> {

            // The !! assertions throw if a null string is read; writeToParcel always writes the
            // two non-null fields in this order.
            override fun createFromParcel(parcel: Parcel): EntertainmentDatesDTO {
                return EntertainmentDatesDTO(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EntertainmentDatesDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
