/*
 * Moves one favorite event between Android components by flattening it into a Parcel and
 * rebuilding it. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Most nullable values are preceded by an int flag, 1 for present and 0 for absent. The two
 * PromoDTO and DorrerixDTO fields instead go through writeParcelable and readParcelable. The
 * platform rebuilds instances through CREATOR.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

@Keep
data class FavoriteObjectDTO(
    val id: Int,
    val slug: String?,
    val advertId: Int,
    val pushkinId: Int?,
    val type: EventType,
    val name: String?,
    val posterUrl: String,
    val ageGroup: String?,

    val price: PriceDTO,
    val venue: VenueDTO?,
    val discount: PromocodeDTO?,
    val serviceFeeDiscount: PromoDTO?,
    val eventDates: EventDatesDTO?,
    val isExclusive: Boolean = false,
    val dorrerix: DorrerixDTO?,
    val reviewRating: Double? = null,
    val reviewCount: Int? = null,
) : Parcelable {

    /**
     * Each flag read decides whether the next value is read. For example, a null pushkinId wrote
     * only 0, so takeIf gives null and no second int is consumed. type and posterUrl use !!, so a
     * null string in those slots throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        EventType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        PriceDTO.CREATOR.createFromParcel(parcel),
        parcel.readInt().takeIf { it != 0 }?.let { VenueDTO.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { PromocodeDTO.CREATOR.createFromParcel(parcel) },
        parcel.readParcelable(FavoriteObjectDTO::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let { EventDatesDTO.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readParcelable(FavoriteObjectDTO::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        parcel.writeInt(advertId)
        // The flag comes before the value so the reader knows whether an int follows.
        if (pushkinId != null) {
            parcel.writeInt(1)
            parcel.writeInt(pushkinId)
        } else {
            parcel.writeInt(0)
        }
        // The type is stored by name and restored with EventType.valueOf, so the name must match
        // an existing constant.
        parcel.writeString(type.name)
        parcel.writeString(name)
        parcel.writeString(posterUrl)
        parcel.writeString(ageGroup)
        // price is non-null, so it is written with no flag and the constructor reads it directly.
        price.writeToParcel(parcel, flags)
        if (venue != null) {
            parcel.writeInt(1)
            venue.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (discount != null) {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable records null and the concrete class itself, so no flag is written here.
        parcel.writeParcelable(serviceFeeDiscount, flags)

        if (eventDates != null) {
            parcel.writeInt(1)
            eventDates.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // Written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isExclusive) 1 else 0)
        parcel.writeParcelable(dorrerix, flags)
        if (reviewRating != null) {
            parcel.writeInt(1)
            parcel.writeDouble(reviewRating)
        } else {
            parcel.writeInt(0)
        }
        if (reviewCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(reviewCount)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteObjectDTO> {
        override fun createFromParcel(parcel: Parcel): FavoriteObjectDTO {
            return FavoriteObjectDTO(parcel)
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<FavoriteObjectDTO?> {
            return arrayOfNulls(size)
        }
    }
}
