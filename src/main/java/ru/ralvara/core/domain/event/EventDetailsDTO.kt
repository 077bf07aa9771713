/*
 * Holds the full details of one event and moves them through an Android Parcel by hand.
 * writeToParcel writes every constructor field in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together. Nullable non-string
 * fields are preceded by an int flag (1 present, 0 absent), lists by their size, booleans travel
 * as 0/1 ints and enums as their names. isPastEvent is not parcelled; it is recomputed against the
 * current clock whenever an instance is built, including after unparcelling.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ss.DateUtils
import tq.AlfaCacheBackTile

@Keep
data class EventDetailsDTO(
    val id: Int,
    val type: EventType,
    val category: String = "",
    val name: String,
    val ageGroup: String,
    val date: EventDatesDTO,
    val description: String,
    val techDescription: String,
    val posterUrl: String,
    val announce: Boolean,
    val venue: VenueDTO,
    val priceRange: PriceDTO,
    val gallery: List<EventGalleryDTO>,
    val isEqualEvents: Boolean = true,
    val linkedEvents: List<LinkedEventDTO>,
    val hallSchemeWebview: String,
    val promocode: PromocodeDTO?,
    val modalAlert: ModalAlertDTO?,
    val duration: String?,
    val premierPassAvailable: Boolean?,
    val organizers: List<OrganizerDTO>,
    val advertId: Int,
    val semanticUrl: String,
    val pushkinId: Int?,
    val isSibAvailable: Boolean?,
    val maxTicketsCountToBuy: Int,
    val alfaCacheBackTile: AlfaCacheBackTile? = null,
) : Parcelable {

    // An end date that cannot be parsed counts as 0, so the event is treated as past
    val isPastEvent = (DateUtils.parseMillis(date.to) ?: 0L) < System.currentTimeMillis()

    companion object {
        // Arguments are positional in constructor order, so a new constructor field must be
        // inserted here at its matching position.
        private val EMPTY = EventDetailsDTO(
            0, EventType.EVENT, "", "", "", EventDatesDTO("", ""), "", "", "", false, VenueDTO(0, "", "", "", "", LocationDTO(0.0, 0.0)), PriceDTO(0.0, 0.0),
            emptyList(), false, emptyList(), "", null, null, null, null, emptyList(), 0, "", null, null, 0, null
        )

        // Returns the same shared instance on every call.
        val Empty
            get() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<EventDetailsDTO> = object : Parcelable.Creator<EventDetailsDTO> {
            // Each read must match the type and position of its write in writeToParcel; one
            // mismatch shifts every later read. The !! calls throw if a string field comes back
            // null, and EventType.valueOf throws on an unknown name. List(n) calls the nested
            // creator n times in order, so a gallery size of 2 reads two gallery entries back to
            // back.
            override fun createFromParcel(src: Parcel): EventDetailsDTO =
                EventDetailsDTO(
                    src.readInt(),
                    EventType.valueOf(src.readString()!!),
                    src.readString()!!,
                    src.readString()!!,
                    src.readString()!!,
                    EventDatesDTO.CREATOR.createFromParcel(src),
                    src.readString()!!,
                    src.readString()!!,
                    src.readString()!!,
                    src.readInt() != 0,
                    VenueDTO.CREATOR.createFromParcel(src),
                    PriceDTO.CREATOR.createFromParcel(src),
                    List(src.readInt()) { EventGalleryDTO.CREATOR.createFromParcel(src) },
                    src.readInt() != 0,
                    List(src.readInt()) { LinkedEventDTO.CREATOR.createFromParcel(src) },
                    src.readString()!!,
                    if (src.readInt() == 0) null else PromocodeDTO.CREATOR.createFromParcel(src),
                    if (src.readInt() == 0) null else ModalAlertDTO.CREATOR.createFromParcel(src),
                    src.readString(),
                    if (src.readInt() == 0)  { null } else { src.readInt() != 0 },
                    List(src.readInt()) { OrganizerDTO.CREATOR.createFromParcel(src) },
                    src.readInt(),
                    src.readString()!!,
                    if (src.readInt() == 0) null else src.readInt(),
                    if (src.readInt() == 0) null else src.readInt() != 0,
                    src.readInt(),
                    if (src.readInt() == 0) null else AlfaCacheBackTile.valueOf(src.readString()!!)
                )

            // Slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<EventDetailsDTO?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type.name)
        dest.writeString(category)
        dest.writeString(name)
        dest.writeString(ageGroup)
        // Nested objects write their own fields inline here and are read back at this same
        // position by their own CREATOR.
        date.writeToParcel(dest, flags)
        dest.writeString(description)
        dest.writeString(techDescription)
        dest.writeString(posterUrl)
        dest.writeInt((if (announce) 1 else 0))
        venue.writeToParcel(dest, flags)
        priceRange.writeToParcel(dest, flags)
        dest.writeInt(gallery.size)
        gallery.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt((if (isEqualEvents) 1 else 0))
        dest.writeInt(linkedEvents.size)
        linkedEvents.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(hallSchemeWebview)
        // also returns the non-null receiver, so the elvis branch writes the 0 flag only when
        // promocode is null.
        promocode?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        modalAlert?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // writeString accepts null and the reader uses readString without !!, so a null duration
        // survives with no separate flag.
        dest.writeString(duration)
        // A value of false writes 1 then 0, while null writes only 0, which the reader maps back
        // to null.
        premierPassAvailable?.also {
            dest.writeInt(1)
            dest.writeInt((if (it) 1 else 0))
        } ?: dest.writeInt(0)
        dest.writeInt(organizers.size)
        organizers.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(advertId)
        dest.writeString(semanticUrl)
        // let returns the Unit from writeInt, which is non-null, so here too the 0 flag is written
        // only when pushkinId is null.
        pushkinId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        isSibAvailable?.also {
            dest.writeInt(1)
            dest.writeInt((if (it) 1 else 0))
        } ?: dest.writeInt(0)
        dest.writeInt(maxTicketsCountToBuy)
        // The enum goes out by name and is restored with valueOf, so renaming a constant breaks
        // reading of parcels written under the old name.
        alfaCacheBackTile?.also {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }
}
