/*
 * Holds one activity event listing and passes it between Android components as a Parcelable. The
 * secondary constructor reads fields back in exactly the order writeToParcel writes them, so the
 * two must always change together. Nested DTOs are handled through their own CREATOR and
 * writeToParcel. Nullable objects and the nullable Boolean go behind an int presence flag, while
 * nullable strings rely on writeString.
 */
package ru.ralvara.kmp.domain.activity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

@Keep
data class ActivityEventDTO(
    val id: Int,
    val title: String,
    val urlSlug: String,
    val dateRange: DateRangeDTO,
    val posterImage: String? = null,
    val venue: VenueDTO? = null,
    val ageGroup: String?,
    val priceRange: PriceRangeDTO,
    val isPushkin: Boolean?,
    val isExclusive: Boolean = false,
    val dorreRix: DorrerixDTO?,
    val discount: String?,
) : Parcelable {

    /**
     * Both title and urlSlug are read with !!, so a parcel holding null in either slot throws
     * NullPointerException instead of building an object.
     */
    constructor(
        parcel: Parcel,
    ) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        dateRange = DateRangeDTO.CREATOR.createFromParcel(parcel),
        posterImage = parcel.readString(),
        venue = if (parcel.readInt() == 0) null else VenueDTO.CREATOR.createFromParcel(parcel),
        ageGroup = parcel.readString(),
        priceRange = PriceRangeDTO.CREATOR.createFromParcel(parcel),
        isPushkin = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        isExclusive = parcel.readInt() != 0,
        dorreRix = if (parcel.readInt() == 0) null else DorrerixDTO.CREATOR.createFromParcel(parcel),
        discount = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(urlSlug)
        dateRange.writeToParcel(parcel, flags)
        parcel.writeString(posterImage)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (venue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            venue.writeToParcel(parcel, flags)
        }
        parcel.writeString(ageGroup)
        priceRange.writeToParcel(parcel, flags)
        // When isPushkin is present it takes two ints: false writes 1 then 0, and null writes only
        // 0. This matches the constructor's nested readInt calls.
        if (isPushkin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPushkin) 1 else 0)
        }
        parcel.writeInt(if (isExclusive) 1 else 0)
        dorreRix?.let {
            parcel.writeInt(1)
            dorreRix.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(discount)
    }

    companion object CREATOR : Parcelable.Creator<ActivityEventDTO> {
        override fun createFromParcel(parcel: Parcel) = ActivityEventDTO(parcel)

        /**
         * The framework fills in this all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<ActivityEventDTO?> = arrayOfNulls(size)
    }
}
