/*
 * Carries a search filter's price bounds, venue list and age labels, with defaults of 0 to 100000
 * and empty lists, and moves them through a Parcel by hand. writeToParcel and createFromParcel
 * must keep the same field order, because the Parcel stores no field names.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

import ru.ralvara.kmp.domain.venue.VenueDTO

@Keep
@Serializable
data class GetFilterDTO(
    val minPrice: Int = 0,
    val maxPrice: Int = 100000,
    val venues: List<VenueDTO> = emptyList(),
    val ages: List<String> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.minPrice)
        dest.writeInt(this.maxPrice)

        // Venues are written as a count followed by each venue's own parcel data, which tells the
        // reader how many VenueDTO records to pull.
        dest.writeInt(this.venues.size)
        this.venues.forEach { venue ->
            venue.writeToParcel(dest, flags)
        }

        dest.writeStringList(this.ages)
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<GetFilterDTO> = GetFilterParcelCreator()
    }

    class GetFilterParcelCreator : Parcelable.Creator<GetFilterDTO> {

        override fun createFromParcel(source: Parcel): GetFilterDTO {
            val minPrice = source.readInt()
            val maxPrice = source.readInt()

            val venuesSize = source.readInt()
            // Calls VenueDTO.CREATOR exactly venuesSize times, and each call consumes one venue's
            // data in sequence.
            val venues = MutableList(venuesSize) { VenueDTO.CREATOR.createFromParcel(source) }

            val ages = source.createStringArrayList() as List<String>

            return GetFilterDTO(
                minPrice = minPrice,
                maxPrice = maxPrice,
                venues = venues,
                ages = ages
            )
        }

        override fun newArray(size: Int): Array<out GetFilterDTO?> {
            return arrayOfNulls(size)
        }
    }
}
