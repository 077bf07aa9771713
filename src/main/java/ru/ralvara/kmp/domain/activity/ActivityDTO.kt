/*
 * Carries one activity's data between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel emits the fields in a fixed sequence, and
 * ParcelCreator.createFromParcel reads them back in exactly that sequence, so adding, removing or
 * reordering a field on one side needs the same change on the other. Booleans travel as ints,
 * lists as a count followed by their elements, and nullable nested objects or numbers as a 0/1
 * presence flag followed by the value when present. The companion's CREATOR is the entry point the
 * framework uses to unparcel the class.
 */
package ru.ralvara.kmp.domain.activity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.category.CategoryDTO
import ru.ralvara.kmp.domain.common.InteractionStatsDTO
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.events.CashbackDTO
import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO

@Keep
data class ActivityDTO(
    val id: Int,
    val title: String,
    val description: String?,
    val techDescription: String?,
    val horizontalImage: String?,
    val vkImage: String?,
    val isTop: Boolean,
    val isExclusive: Boolean,
    val needAgeConfirmation: Boolean,
    val category: CategoryDTO?,
    val posterImage: String?,
    val promo: List<PromoDTO>,
    val dateRange: DateRangeDTO?,
    val durationSec: Long,
    val priceRange: PriceRangeDTO,
    val ageGroup: String?,
    val isPushkin: Boolean,
    val maxTicketsInOrder: Int?,
    val media: List<MediaDTO>,
    val urlSlug: String,
    val cashback: CashbackDTO?,
    val dorrerix: DorrerixDTO?,
    val interactionStats: InteractionStatsDTO? = null,
    val domain: String? = null
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(techDescription)
        parcel.writeString(horizontalImage)
        parcel.writeString(vkImage)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isTop) 1 else 0)
        parcel.writeInt(if (isExclusive) 1 else 0)
        parcel.writeInt(if (needAgeConfirmation) 1 else 0)
        // writeParcelable stores the class name before the data and accepts null, which is why the
        // reader at the matching step needs a class loader and may return null.
        parcel.writeParcelable(category, flags)
        parcel.writeString(posterImage)
        // Lists are written as a count and then each element's own fields, with no class name, so
        // the reader must call PromoDTO.CREATOR exactly that many times; an empty list writes only
        // 0.
        parcel.writeInt(promo.size)
        promo.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The 0/1 flag lets the reader decide whether a DateRangeDTO follows before consuming any
        // of its bytes.
        if (dateRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dateRange.writeToParcel(parcel, flags)
        }
        parcel.writeLong(durationSec)
        // priceRange is non-null, so it is written without a presence flag and read back
        // unconditionally.
        priceRange.writeToParcel(parcel, flags)
        parcel.writeString(ageGroup)
        parcel.writeInt(if (isPushkin) 1 else 0)
        // For example, 6 is written as 1 then 6, while null writes only 0, so the next value read
        // is the media count.
        if (maxTicketsInOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxTicketsInOrder)
        }
        parcel.writeInt(media.size)
        media.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(urlSlug)
        if (cashback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cashback.writeToParcel(parcel, flags)
        }
        if (dorrerix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dorrerix.writeToParcel(parcel, flags)
        }
        if (interactionStats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            interactionStats.writeToParcel(parcel, flags)
        }
        parcel.writeString(domain)
    }

    /**
     * Reads every value in the same order writeToParcel wrote it; one missed or extra read shifts
     * every later field.
     */
    class ParcelCreator : Parcelable.Creator<ActivityDTO> {
        override fun createFromParcel(parcel: Parcel): ActivityDTO {
            val id = parcel.readInt()
            // title is non-null in the class, so the read is asserted with !!; a null here throws
            // NullPointerException.
            val title = parcel.readString()!!
            val description = parcel.readString()
            val techDescription = parcel.readString()
            val horizontalImage = parcel.readString()
            val vkImage = parcel.readString()
            val isTop = parcel.readInt() != 0
            val isExclusive = parcel.readInt() != 0
            val needAgeConfirmation = parcel.readInt() != 0
            val category = parcel.readParcelable<CategoryDTO>(ActivityDTO::class.java.classLoader)
            val posterImage = parcel.readString()
            val promoSize = parcel.readInt()
            // List(promoSize) runs the lambda once per index in order, each call consuming one
            // PromoDTO from the parcel.
            val promo = List(promoSize) {
                PromoDTO.CREATOR.createFromParcel(parcel)
            }
            val dateRange = if (parcel.readInt() == 0) null else DateRangeDTO.CREATOR.createFromParcel(parcel)
            val durationSec = parcel.readLong()
            val priceRange = PriceRangeDTO.CREATOR.createFromParcel(parcel)
            val ageGroup = parcel.readString()
            val isPushkin = parcel.readInt() != 0
            // The flag is read first; a value is read only when the flag is nonzero.
            val maxTicketsInOrder = if (parcel.readInt() == 0) null else parcel.readInt()
            val mediaSize = parcel.readInt()
            val media = List(mediaSize) {
                MediaDTO.CREATOR.createFromParcel(parcel)
            }
            val urlSlug = parcel.readString()!!
            val cashback = if (parcel.readInt() == 0) null else CashbackDTO.CREATOR.createFromParcel(parcel)
            val dorrerix = if (parcel.readInt() == 0) null else DorrerixDTO.CREATOR.createFromParcel(parcel)
            val interactionStats = if (parcel.readInt() == 0) null else InteractionStatsDTO.CREATOR.createFromParcel(parcel)
            val domain = parcel.readString()
            return ActivityDTO(
                id,
                title,
                description,
                techDescription,
                horizontalImage,
                vkImage,
                isTop,
                isExclusive,
                needAgeConfirmation,
                category,
                posterImage,
                promo,
                dateRange,
                durationSec,
                priceRange,
                ageGroup,
                isPushkin,
                maxTicketsInOrder,
                media,
                urlSlug,
                cashback,
                dorrerix,
                interactionStats,
                domain
            )
        }

        /**
         * Used by the framework to allocate arrays when unparcelling ActivityDTO arrays.
         */
        override fun newArray(size: Int): Array<ActivityDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDTO> = ParcelCreator()
    }
}
