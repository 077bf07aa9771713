/*
 * Describes one event inside a bucket, with its dates, title, link, venue, price range and
 * promotions, and flattens it field by field into an Android Parcel. Nested DTOs write themselves
 * into the same parcel, and EventParcelCreator reads them back through their own CREATORs in the
 * identical order. Any field that is added or moved must therefore change both methods together.
 * The promo list is stored as a count followed by its items.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

@Keep
data class EventIxbeRiaBucketEventDTO(
    val id: Int,
    val eventDates: DateRangeDTO,
    val title: String,
    val url: String,
    val venue: VenueDTO,
    val priceRange: PriceRangeDTO,
    val promo: List<PromoDTO> = listOf(),
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The nested objects are written inline into dest rather than as separate parcelables, so
        // each read must sit at the matching position.
        eventDates.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(url)
        venue.writeToParcel(dest, flags)
        priceRange.writeToParcel(dest, flags)
        // The size prefix lets the reader stop after the last promo, and the empty default list
        // writes just 0.
        dest.writeInt(promo.size)
        for (p in promo) {
            p.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventIxbeRiaBucketEventDTO> = EventParcelCreator()
        private val EMPTY = EventIxbeRiaBucketEventDTO(
            id = 0,
            eventDates = DateRangeDTO(null, null),
            title = "title",
            url = "",
            venue = VenueDTO.empty(),
            priceRange = PriceRangeDTO(null, null),
        )
    }

    class EventParcelCreator : Parcelable.Creator<EventIxbeRiaBucketEventDTO> {
        override fun createFromParcel(parcel: Parcel): EventIxbeRiaBucketEventDTO {
            val id = parcel.readInt()
            val eventDates = DateRangeDTO.CREATOR.createFromParcel(parcel)
            // Title and url were written from non-null strings, so !! throws only if the read
            // order has drifted from the write order.
            val title = parcel.readString()!!
            val url = parcel.readString()!!
            val venue = VenueDTO.CREATOR.createFromParcel(parcel)
            val priceRange = PriceRangeDTO.CREATOR.createFromParcel(parcel)
            val promoSize = parcel.readInt()
            val promo = ArrayList<PromoDTO>(promoSize)
            repeat(promoSize) { promo.add(PromoDTO.CREATOR.createFromParcel(parcel)) }
            return EventIxbeRiaBucketEventDTO(
                id = id,
                eventDates = eventDates,
                title = title,
                url = url,
                venue = venue,
                priceRange = priceRange,
                promo = promo,
            )
        }

        override fun newArray(size: Int): Array<EventIxbeRiaBucketEventDTO?> = arrayOfNulls(size)
    }
}
