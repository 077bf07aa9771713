/*
 * Flattens a search-result event into an Android Parcel and rebuilds it, field by field in one
 * fixed order. writeToParcel puts an int flag (0 for null, 1 for present) before each nullable
 * nested object, list or enum. Lists then get their size and their elements, booleans are written
 * as ints and the enum as its name. CREATOR.createFromParcel reads the same sequence back, and
 * nested DTOs handle their own fields through their own writeToParcel and CREATOR. Both methods
 * must change together, or every field after the change is read from the wrong position.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.common.InteractionStatsDTO
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

/**
 * DTO (Data transfer object) описывает модель представления события в результатах поиска
 */
@Keep
data class SearchEventDTO(
    val id: Int,
    val slug: String,
    val title: String?,
    val posterImage: String?,
    val horizontalImage: String? = null,
    val dateRange: DateRangeDTO?,
    val priceRange: PriceRangeDTO?,
    val ageGroups: List<NameDTO>?,
    val venues: List<NameDTO>?,
    val type: EventType?,
    val isPushkin: Boolean ,
    val isTop: Boolean = false,
    val isExclusive: Boolean = false,
    val promo: List<PromoDTO>?,
    val dorrerix: DorrerixDTO?,
    val vkImage: String? = null,
    val interactionStats: InteractionStatsDTO? = null,
) : Parcelable{
    /**
     * Returning 0 means the parcel carries no file descriptors that need special handling.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(slug)
        dest.writeString(title)
        dest.writeString(posterImage)
        dest.writeString(horizontalImage)
        // For example, a null dateRange writes only 0, while a present one writes 1 followed by
        // whatever DateRangeDTO writes for itself.
        if (dateRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dateRange.writeToParcel(dest, flags)
        }
        if (priceRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            priceRange.writeToParcel(dest, flags)
        }
        if (ageGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many to read. An empty
            // list writes 1 then 0 and comes back empty, not null.
            dest.writeInt(ageGroups.size)
            ageGroups.forEach { it.writeToParcel(dest, flags) }
        }
        if (venues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(venues.size)
            venues.forEach { it.writeToParcel(dest, flags) }
        }
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its name, so a name the reading side does not know makes
            // valueOf throw IllegalArgumentException.
            dest.writeString(type.name)
        }
        // Booleans take one int each, and the reader treats any nonzero value as true.
        dest.writeInt(if (isPushkin) 1 else 0)
        dest.writeInt(if (isTop) 1 else 0)
        dest.writeInt(if (isExclusive) 1 else 0)
        if (promo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promo.size)
            promo.forEach { it.writeToParcel(dest, flags) }
        }
        if (dorrerix == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dorrerix.writeToParcel(dest, flags)
        }
        // vkImage is written after dorrerix, not next to the other image strings, so the reader
        // must keep this position too.
        dest.writeString(vkImage)
        if (interactionStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            interactionStats.writeToParcel(dest, flags)
        }
    }

    /**
     * The companion object is named CREATOR because that is the static field Android looks up to
     * rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<SearchEventDTO> {
        override fun createFromParcel(parcel: Parcel): SearchEventDTO {
            val id = parcel.readInt()
            // slug is non-null, so a null string here, such as from a parcel that is out of step,
            // throws NullPointerException.
            val slug = parcel.readString()!!
            val title = parcel.readString()
            val posterImage = parcel.readString()
            val horizontalImage = parcel.readString()
            val dateRange = if (parcel.readInt() == 0) null else DateRangeDTO.CREATOR.createFromParcel(parcel)
            val priceRange = if (parcel.readInt() == 0) null else PriceRangeDTO.CREATOR.createFromParcel(parcel)
            val ageGroups = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // List(size) calls the factory once per index in order, so elements are read one
                // after another from the parcel.
                List(size) { NameDTO.CREATOR.createFromParcel(parcel) }
            }
            val venues = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) { NameDTO.CREATOR.createFromParcel(parcel) }
            }
            val type = if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!)
            val isPushkin = parcel.readInt() != 0
            val isTop = parcel.readInt() != 0
            val isExclusive = parcel.readInt() != 0
            val promo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) { PromoDTO.CREATOR.createFromParcel(parcel) }
            }
            val dorrerix = if (parcel.readInt() == 0) null else DorrerixDTO.CREATOR.createFromParcel(parcel)
            // vkImage is read between dorrerix and interactionStats to match where the writer puts
            // it.
            val vkImage = parcel.readString()
            val interactionStats = if (parcel.readInt() == 0) null else InteractionStatsDTO.CREATOR.createFromParcel(parcel)
            // Arguments are passed by position in constructor order, including the defaulted ones,
            // so the values read here replace the defaults.
            return SearchEventDTO(
                id, slug, title, posterImage, horizontalImage, dateRange, priceRange,
                ageGroups, venues, type, isPushkin, isTop, isExclusive, promo, dorrerix, vkImage, interactionStats
            )
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<SearchEventDTO?> {
            return arrayOfNulls(size)
        }
    }
}
