/*
 * Carries a min and max price as strings, marked for kotlinx serialization and written to an
 * Android Parcel as two strings in fixed order.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PriceDTO(
    val min: String,
    val max: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(min)

        dest.writeString(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceDTO> = object : Parcelable.Creator<PriceDTO> {
            // Reads min then max, matching the write order; a null string in the parcel makes the
            // assertion throw.
            override fun createFromParcel(parcel: Parcel): PriceDTO = PriceDTO(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<PriceDTO?> = arrayOfNulls(size)
        }
    }
}
