/*
 * Carries a venue and a list of date strings as one IxbeRiaDTO that can cross Android Parcel
 * boundaries, so writeToParcel and CREATOR must keep the same field order.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.venue.VenueDTO

@Keep
data class QualaFenDTO(
    val venue: VenueDTO,
    val dates: List<String>,
) : IxbeRiaDTO, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The venue goes first so that CREATOR can pass the same parcel straight to
        // VenueDTO.CREATOR before it reads the dates.
        venue.writeToParcel(dest, flags)
        dest.writeStringList(dates)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QualaFenDTO> = object : Parcelable.Creator<QualaFenDTO> {
            override fun createFromParcel(parcel: Parcel): QualaFenDTO {
                return QualaFenDTO(
                    venue = VenueDTO.CREATOR.createFromParcel(parcel),
                    dates = parcel.createStringArrayList()!!,
                )
            }

            override fun newArray(size: Int): Array<QualaFenDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
