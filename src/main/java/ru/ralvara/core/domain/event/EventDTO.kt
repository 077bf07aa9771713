/*
 * Holds one event's listing data and carries it between Android components through a hand-written
 * Parcel format. writeToParcel and CREATOR.createFromParcel must walk the fields in the same
 * order. Each nullable nested DTO or number is preceded by an int presence flag, while non-null
 * values and the two writeParcelable fields go without one. isPastEvent is derived from eventDates
 * when the object is built.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.format.DateTimeFormats
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.promo.PromoDTO

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class EventDTO(
    val id: Int,
    val slug: String,
    val type: EventType,
    val name: String?,
    val posterUrl: String,
    val ageGroup: String?,
    val price: PriceDTO,
    val venue: VenueDTO?,
    val discount: PromocodeDTO?,
    val serviceFeeDiscount: PromoDTO?,
    val eventDates: EventDatesDTO?,
    val advertId: Int,
    val pushkinId: Int?,
    val sibAvailable: Boolean?,
    val isExclusive: Boolean = false,
    val category: String? = null,
    val semanticUrl: String? = null,
    val advertising: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO? = null,
    val dorrerix: DorrerixDTO? = null,
    val isTop: Boolean = false,
    val horizontalImageUrl: String? = null,
    val reviewRating: Double? = null,
    val reviewCount: Int? = null
) : Parcelable {

    /**
     * True if the event has already ended (its `to` date is in the past).
     */
    val isPastEvent: Boolean = run {
        // The run block executes once at construction, so a long-lived instance keeps the answer
        // from that moment, and because it is declared in the body it takes no part in equals or
        // hashCode.
        val dates = eventDates
        // A missing end-date string means the event is never past, even when only the from date is
        // set; both strings being empty falls into the same case.
        if (dates == null || (dates.from.isEmpty() && dates.to.isEmpty()) || dates.to.isEmpty()) {
            false
        } else {
            val endMs = DateTimeFormats.parseTimestamp(dates.to)
            // An unparseable end date counts as 0, so the event is treated as past
            (endMs ?: 0L) < System.currentTimeMillis()
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(slug)
            // The enum travels as its name, so valueOf in createFromParcel throws if the reading
            // side has no constant of that name.
            writeString(type.name)
            writeString(name)
            writeString(posterUrl)
            writeString(ageGroup)

            // price is non-null, so it is written with no presence flag and read back
            // unconditionally.
            price.writeToParcel(parcel, flags)
            // Flag 0 means absent and the reader skips the payload; flag 1 means the nested
            // object's fields follow immediately.
            if (venue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                venue.writeToParcel(parcel, flags)
            }
            if (discount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                discount.writeToParcel(parcel, flags)
            }
            // writeParcelable records null on its own, so no flag is written; the reader uses
            // readParcelable with this class's loader.
            writeParcelable(serviceFeeDiscount, flags)
            if (eventDates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                eventDates.writeToParcel(parcel, flags)
            }
            writeInt(advertId)
            if (pushkinId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pushkinId)
            }
            // A nullable Boolean takes two ints: null writes [0], true writes [1, 1], false writes
            // [1, 0].
            if (sibAvailable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (sibAvailable) 1 else 0)
            }
            writeInt(if (isExclusive) 1 else 0)
            writeString(category)
            writeString(semanticUrl)
            if (advertising == null) {
                writeInt(0)
            } else {
                writeInt(1)
                advertising.writeToParcel(parcel, flags)
            }
            writeParcelable(dorrerix, flags)
            writeInt(if (isTop) 1 else 0)
            writeString(horizontalImageUrl)
            if (reviewRating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(reviewRating)
            }
            if (reviewCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(reviewCount)
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<EventDTO> {
        /**
         * Values are read by position in exactly writeToParcel's order. The !! on slug and
         * posterUrl holds for parcels written by this class, since those fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): EventDTO = EventDTO(
            parcel.readInt(),
            parcel.readString()!!,
            EventType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            PriceDTO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else
                VenueDTO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else
                PromocodeDTO.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(EventDTO::class.java.classLoader),
            if (parcel.readInt() == 0) null else
                EventDatesDTO.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            if (parcel.readInt() == 0) null else
                parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else
                AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(EventDTO::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        /**
         * Used by the framework to allocate arrays when a list of events is unparcelled.
         */
        override fun newArray(size: Int): Array<EventDTO?> = arrayOfNulls(size)
    }
}
