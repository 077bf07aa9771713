/*
 * Carries one page of venues with its pagination and writes it to an Android Parcel by hand.
 * writeToParcel writes the pagination, then a count, then each venue. CREATOR reads them back in
 * exactly that order, so the two sides must change together.
 */
package ru.ralvara.kmp.domain.venue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import ru.ralvara.kmp.domain.PaginationDTO

@Serializable
@Keep
data class VenuesDTO(
    val pagination: PaginationDTO,
    val venues: List<VenueDTO>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagination.writeToParcel(dest, flags)
        // The count tells createFromParcel how many VenueDTO records follow. An empty list writes
        // 0 and reads back as an empty list.
        dest.writeInt(venues.size)
        venues.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenuesDTO> = object : Parcelable.Creator<VenuesDTO> {
            override fun createFromParcel(parcel: Parcel): VenuesDTO {
                return VenuesDTO(
                    PaginationDTO.CREATOR.createFromParcel(parcel),
                    mutableListOf<VenueDTO>().apply {
                        repeat(parcel.readInt()) {
                            add(VenueDTO.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<VenuesDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
