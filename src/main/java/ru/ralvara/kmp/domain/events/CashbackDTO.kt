/*
 * Carries one nullable image URL. writeToParcel flattens it into an Android Parcel as a single
 * string, and the companion CREATOR reads it back.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackDTO(
    val imageUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<CashbackDTO> {

        override fun createFromParcel(parcel: Parcel): CashbackDTO {
            // readString gives back null when null was written, so a missing URL survives the
            // round trip.
            return CashbackDTO(parcel.readString())
        }

        override fun newArray(size: Int): Array<CashbackDTO?> {
            return arrayOfNulls(size)
        }
    }
}
