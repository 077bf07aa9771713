/*
 * Defines an event record that Android can pass between components through a Parcel, with
 * hand-written writing and reading instead of generated code. writeToParcel puts the fields into
 * the parcel one after another, and the nested Creator reads them back in exactly the same
 * sequence. The two sides share nothing but the parcel's read position, so adding, removing or
 * reordering a field means changing both methods the same way. A nullable nested object or Int is
 * written with a 0/1 presence marker in front of it, a list with its size in front, and a Boolean
 * as the Int 1 or 0. The companion's CREATOR field hands the Creator to the platform.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import ru.ralvara.kmp.domain.common.AgeGroupDTO
import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

/**
 * DTO события.
 *
 * @property id идентификатор события
 * @property title наименование события
 * @property description описание события
 * @property techDescription дополнительная информация
 * @property ageGroup информация о возрастной группе
 * @property posterImage cсылка на постер
 * @property horizontalImage cсылка на изображение
 * @property vkImage ссылка на изображение для Vkontakte
 * @property eventPlanners список [EventPlannerDTO] по событию
 * @property promo список [PromoDTO] по событию
 * @property venue [VenueDTO] где проходит событие
 * @property isTop признак ТОП
 * @property needAgeConfirmation признак необходимости подтверждения возраста
 * @property isExclusive эксклюзивное событие
 * @property isPushkin событие с пушкинской картой
 * @property isFanCodeRequired событие требует ввода номера фан-кода
 * @property maxTicketsInOrder максимальное количество билетов
 * @property dateRange информация о диапазоне дат
 * @property durationSec продолжительность в секундах
 * @property priceRange информация о ценах (от и до)
 * @property media список [MediaDTO] по событию
 * @property url ссылка на событие
 * @property urlSlug идентификатор события (slug)
 * @property categoryId идентификатор категории
 * @property cashback информация о кэшбэке
 * @property dorrerix информация о бонусбэке
 */
@Keep
data class EventDTO(
    val id: Int,
    val title: String,
    val description: String,
    val techDescription: String?,
    val ageGroup: AgeGroupDTO?,
    val posterImage: String?,
    val horizontalImage: String,
    val vkImage: String?,
    val eventPlanners: List<EventPlannerDTO>,
    val promo: List<PromoDTO>,
    val venue: VenueDTO?,
    val isTop: Boolean,
    val needAgeConfirmation: Boolean,
    val isExclusive: Boolean,
    val isPushkin: Boolean,
    val isFanCodeRequired: Boolean,
    val maxTicketsInOrder: Int?,
    val dateRange: DateRangeDTO,
    val durationSec: Long,
    val priceRange: PriceRangeDTO,
    val media: List<MediaDTO>,
    val url: String,
    val urlSlug: String,
    val categoryId: Int?,
    val cashback: CashbackDTO?,
    val dorrerix: DorrerixDTO?,
) : Parcelable {
    companion object {
        /**
         * Placeholder instance with id -1, empty strings and lists, zero duration, and date and
         * price ranges built from two null bounds. Its venue is VenueDTO.EMPTY rather than null,
         * and categoryId is 0 rather than null.
         */
        private val EMPTY: EventDTO = EventDTO(
            id = -1,
            title = "",
            description = "",
            techDescription = null,
            ageGroup = null,
            posterImage = null,
            horizontalImage = "",
            vkImage = null,
            eventPlanners = emptyList(),
            promo = emptyList(),
            venue = VenueDTO.EMPTY,
            isTop = false,
            needAgeConfirmation = false,
            isExclusive = false,
            isPushkin = false,
            isFanCodeRequired = false,
            maxTicketsInOrder = null,
            dateRange = DateRangeDTO(null, null),
            durationSec = 0L,
            priceRange = PriceRangeDTO(null, null),
            media = emptyList(),
            url = "",
            urlSlug = "",
            categoryId = 0,
            cashback = null,
            dorrerix = null,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<EventDTO> = Creator()
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are passed unchanged to every nested writeToParcel call, so nested objects see the
     * same write context as this one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(techDescription)
        // Presence marker: 0 means null and nothing more follows for this field, while 1 means the
        // nested object's own fields come next. A null ageGroup therefore takes up a single Int.
        ageGroup.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(posterImage)
        parcel.writeString(horizontalImage)
        parcel.writeString(vkImage)
        // The size goes first so that the reader knows how many elements to read and can size its
        // ArrayList. An empty list writes only the 0.
        parcel.writeInt(eventPlanners.size)
        for (it in eventPlanners) {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(promo.size)
        for (it in promo) {
            it.writeToParcel(parcel, flags)
        }
        venue.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // Each Boolean is written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isTop) 1 else 0)
        parcel.writeInt(if (needAgeConfirmation) 1 else 0)
        parcel.writeInt(if (isExclusive) 1 else 0)
        parcel.writeInt(if (isPushkin) 1 else 0)
        parcel.writeInt(if (isFanCodeRequired) 1 else 0)
        // A nullable Int takes two Ints when it is present and one when it is absent. For example,
        // maxTicketsInOrder = 4 writes 1 and then 4, and null writes just 0.
        maxTicketsInOrder.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // dateRange and priceRange are non-null, so they are written directly without a presence
        // marker.
        dateRange.writeToParcel(parcel, flags)
        parcel.writeLong(durationSec)
        priceRange.writeToParcel(parcel, flags)
        parcel.writeInt(media.size)
        for (it in media) {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
        parcel.writeString(urlSlug)
        categoryId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        cashback.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // dorrerix is the last value written, so a reader that stops early or reads one Int too
        // many goes out of step right at the end.
        dorrerix.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, then builds the instance through the
     * primary constructor.
     */
    internal class Creator : Parcelable.Creator<EventDTO> {
        override fun createFromParcel(parcel: Parcel): EventDTO {
            val id = parcel.readInt()
            // The !! throws NullPointerException if the parcel holds a null string here, so title
            // and the other non-null strings must be written as non-null.
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val techDescription = parcel.readString()
            // Reads the marker written for ageGroup. Only a nonzero marker makes AgeGroupDTO's
            // creator consume that object's fields from the parcel.
            val ageGroup: AgeGroupDTO? = if (parcel.readInt() == 0) {
                null
            } else {
                AgeGroupDTO.CREATOR.createFromParcel(parcel)
            }
            val posterImage = parcel.readString()
            val horizontalImage = parcel.readString()!!
            val vkImage = parcel.readString()
            val eventPlannersSize = parcel.readInt()
            // parcelableCreator from kotlinx.parcelize supplies EventPlannerDTO's creator, while
            // the other lists use each type's CREATOR field. Either way, elements are read in the
            // order they were written.
            val eventPlanners = ArrayList<EventPlannerDTO>(eventPlannersSize).also {
                // The range 0..<size runs size times, so a size of 0 gives an empty list. A
                // negative size would already have made the ArrayList constructor throw
                // IllegalArgumentException.
                for (i in 0..<eventPlannersSize) {
                    it += parcelableCreator<EventPlannerDTO>().createFromParcel(parcel)
                }
            }
            val promoSize = parcel.readInt()
            val promo = ArrayList<PromoDTO>(promoSize).also {
                for (i in 0..<promoSize) {
                    it += PromoDTO.CREATOR.createFromParcel(parcel)
                }
            }
            val venue = if (parcel.readInt() == 0) {
                null
            } else {
                VenueDTO.CREATOR.createFromParcel(parcel)
            }
            // The != 0 check is the reverse of the 1/0 encoding used when writing.
            val isTop = parcel.readInt() != 0
            val needAgeConfirmation = parcel.readInt() != 0
            val isExclusive = parcel.readInt() != 0
            val isPushkin = parcel.readInt() != 0
            val isFanCodeRequired = parcel.readInt() != 0
            // The value Int is read only after a nonzero marker. If the marker is skipped, every
            // later read is shifted by one Int.
            val maxTicketsInOrder = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            // Reads dateRange without a marker, matching the way it was written.
            val dateRange = DateRangeDTO.CREATOR.createFromParcel(parcel)
            val durationSec = parcel.readLong()
            val priceRange = PriceRangeDTO.CREATOR.createFromParcel(parcel)
            val mediaSize = parcel.readInt()
            val media = ArrayList<MediaDTO>(mediaSize).also {
                for (i in 0..<mediaSize) {
                    it += MediaDTO.CREATOR.createFromParcel(parcel)
                }
            }
            val url = parcel.readString()!!
            val urlSlug = parcel.readString()!!
            val categoryId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val cashback = if (parcel.readInt() == 0) {
                null
            } else {
                CashbackDTO.CREATOR.createFromParcel(parcel)
            }
            val dorrerix = if (parcel.readInt() == 0) {
                null
            } else {
                DorrerixDTO.CREATOR.createFromParcel(parcel)
            }
            // The lists passed here are the ArrayLists filled above. durationSec and the other
            // primitives arrive exactly as they were written.
            return EventDTO(
                id = id,
                title = title,
                description = description,
                techDescription = techDescription,
                ageGroup = ageGroup,
                posterImage = posterImage,
                horizontalImage = horizontalImage,
                vkImage = vkImage,
                eventPlanners = eventPlanners,
                promo = promo,
                venue = venue,
                isTop = isTop,
                needAgeConfirmation = needAgeConfirmation,
                isExclusive = isExclusive,
                isPushkin = isPushkin,
                isFanCodeRequired = isFanCodeRequired,
                maxTicketsInOrder = maxTicketsInOrder,
                dateRange = dateRange,
                durationSec = durationSec,
                priceRange = priceRange,
                media = media,
                url = url,
                urlSlug = urlSlug,
                categoryId = categoryId,
                cashback = cashback,
                dorrerix = dorrerix,
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the Parcel uses when it
         * unparcels arrays of EventDTO.
         */
        override fun newArray(size: Int): Array<EventDTO?> {
            return arrayOfNulls(size)
        }
    }
}
