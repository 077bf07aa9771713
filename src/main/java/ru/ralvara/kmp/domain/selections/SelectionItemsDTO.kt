/*
 * Describes one event listing inside a selection and serializes it to an Android Parcel. A Parcel
 * has no field names, so writeToParcel and createFromParcel must walk the fields in exactly the
 * same order. Each nullable nested object, enum or list is preceded by an int flag, 0 for null and
 * 1 for present. Nested objects are delegated to their own writeToParcel and CREATOR.
 */
package ru.ralvara.kmp.domain.selections

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.banners.AdvertisingDTO
import ru.ralvara.kmp.domain.common.InteractionStatsDTO
import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.EventType
import ru.ralvara.kmp.domain.search.PriceRangeDTO

@Keep
data class SelectionItemsDTO(
    val id: Int,
    val urlSlug: String?,
    val title: String?,
    val ageGroup: String?,
    val dateRange: DateRangeDTO?,
    val posterImage: String? = null,
    val isPushkin: Boolean,
    val isTop: Boolean = false,
    val isExclusive: Boolean = false,
    val priceRange: PriceRangeDTO?,
    val venueName: String?,
    val advertising: AdvertisingDTO?,
    val type: EventType?,
    val promo: List<PromoDTO>?,
    val interactionStats: InteractionStatsDTO? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(urlSlug)
        dest.writeString(title)
        dest.writeString(ageGroup)
        // A nullable nested object needs this flag so the reader knows whether to call
        // DateRangeDTO.CREATOR. Strings need no flag because writeString records null itself.
        if (dateRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dateRange.writeToParcel(dest, flags)
        }
        dest.writeString(posterImage)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if (isPushkin) 1 else 0)
        dest.writeInt(if (isTop) 1 else 0)
        dest.writeInt(if (isExclusive) 1 else 0)
        if (priceRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            priceRange.writeToParcel(dest, flags)
        }
        dest.writeString(venueName)
        if (advertising == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            advertising.writeToParcel(dest, flags)
        }
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name rather than its ordinal, so reordering
            // EventType constants does not change what is read back.
            dest.writeString(type.name)
        }
        // A present list writes two ints before its items, the flag and then the size. For
        // example, two promos write 1, 2 and then each PromoDTO in order.
        if (promo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promo.size)
            promo.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (interactionStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            interactionStats.writeToParcel(dest, flags)
        }
    }

    class SelectionItemsDTOCreator : Parcelable.Creator<SelectionItemsDTO> {
        override fun createFromParcel(parcel: Parcel): SelectionItemsDTO {
            val id = parcel.readInt()
            val urlSlug = parcel.readString()
            val title = parcel.readString()
            val age = parcel.readString()
            // When the flag is 0 no bytes follow for this field, so the next read moves straight
            // on to posterImage.
            val dateRange =
                if (parcel.readInt() == 0) null else DateRangeDTO.CREATOR.createFromParcel(parcel)
            val posterImage = parcel.readString()
            val isPushkin = parcel.readInt() != 0
            val isTop = parcel.readInt() != 0
            val isExclusive = parcel.readInt() != 0
            val priceRange =
                if (parcel.readInt() == 0) null else PriceRangeDTO.CREATOR.createFromParcel(parcel)
            val venueName = parcel.readString()
            val advertising = if (parcel.readInt() == 0) {
                null
            } else {
                AdvertisingDTO.CREATOR.createFromParcel(parcel)
            }
            val eventType = if (parcel.readInt() == 0) {
                null
            } else {
                // A name with no matching EventType constant makes valueOf throw
                // IllegalArgumentException. The !! relies on the writer only writing a name after
                // flag 1.
                EventType.valueOf(parcel.readString()!!)
            }
            // This check is written the other way round from the other fields, with non-zero
            // meaning present, but it accepts the same 0/1 flag written above.
            val promo = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val promo = ArrayList<PromoDTO>(size)
                for (i in 0 until size) {
                    val promoItem = PromoDTO.CREATOR.createFromParcel(parcel)
                    promo.add(promoItem)
                }
                promo
            } else null
            val interactionStats = if (parcel.readInt() == 0) {
                null
            } else {
                InteractionStatsDTO.CREATOR.createFromParcel(parcel)
            }
            // Arguments are positional and follow the constructor order, so age fills ageGroup and
            // eventType fills type.
            return SelectionItemsDTO(
                id,
                urlSlug,
                title,
                age,
                dateRange,
                posterImage,
                isPushkin,
                isTop,
                isExclusive,
                priceRange,
                venueName,
                advertising,
                eventType,
                promo,
                interactionStats
            )
        }

        override fun newArray(size: Int): Array<SelectionItemsDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionItemsDTO> = SelectionItemsDTOCreator()
    }
}
