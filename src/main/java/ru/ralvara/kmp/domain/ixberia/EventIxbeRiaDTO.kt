/*
 * Carries an event, its activity, a list of buckets and two flags as an IxbeRiaDTO that can travel
 * through a Parcel. writeToParcel flattens the fields in a fixed order. EventIxbeRiaCreator,
 * reached through CREATOR, reads them back in that same order and rebuilds the bucket list from a
 * leading count.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.activity.ActivityDTO
import ru.ralvara.kmp.domain.events.EventDTO

@Keep
data class EventIxbeRiaDTO(
    val event: EventDTO,
    val activity: ActivityDTO,
    val eventBuckets: List<EventIxbeRiaBucketDTO>,
    val isAnnouncement: Boolean,
    val isReviewsEnabled: Boolean = false,
) : IxbeRiaDTO {
    override fun describeContents(): Int = 0
    /**
     * Field order here must match the read order in EventIxbeRiaCreator exactly, because the
     * parcel stores no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        event.writeToParcel(dest, flags)
        activity.writeToParcel(dest, flags)
        // The count tells the creator how many bucket records to read back. An empty list writes
        // only 0.
        writeInt(eventBuckets.size)
        eventBuckets.forEach { it.writeToParcel(dest, flags) }
        // Booleans are written as ints, 1 or 0, and the reader treats any nonzero value as true.
        writeInt(if (isAnnouncement) 1 else 0)
        writeInt(if (isReviewsEnabled) 1 else 0)
    }

    class EventIxbeRiaCreator : Parcelable.Creator<EventIxbeRiaDTO> {
        override fun createFromParcel(parcel: Parcel): EventIxbeRiaDTO {
            return with(parcel) {
                EventIxbeRiaDTO(
                    EventDTO.CREATOR.createFromParcel(parcel),
                    ActivityDTO.CREATOR.createFromParcel(parcel),
                    readInt().let { size ->
                        ArrayList<EventIxbeRiaBucketDTO>(size).also {
                            repeat(size) { _ ->
                                val item =
                                    EventIxbeRiaBucketDTO.CREATOR.createFromParcel(parcel)
                                it.add(item)
                            }
                        }
                    },
                    readInt() != 0,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<EventIxbeRiaDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventIxbeRiaDTO> = EventIxbeRiaCreator()
    }
}
