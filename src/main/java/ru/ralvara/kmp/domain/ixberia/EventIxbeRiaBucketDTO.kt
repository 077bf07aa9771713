/*
 * Groups event entries under a numeric id and parcels them as a length-prefixed list: the id, then
 * the entry count, then each entry's own fields in list order. BucketParcelCreator reads in that
 * same order, so both methods must keep this layout together.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class EventIxbeRiaBucketDTO(
    val id: Int,
    val events: List<EventIxbeRiaBucketEventDTO>,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Entries have no end marker, so the count tells the reader when to stop; for example, two
        // events write 2 followed by both entries.
        dest.writeInt(events.size)
        for (e in events) {
            e.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventIxbeRiaBucketDTO> = BucketParcelCreator()
    }

    class BucketParcelCreator : Parcelable.Creator<EventIxbeRiaBucketDTO> {
        override fun createFromParcel(parcel: Parcel): EventIxbeRiaBucketDTO {
            val id = parcel.readInt()
            val size = parcel.readInt()
            val list = ArrayList<EventIxbeRiaBucketEventDTO>(size)
            // Reads exactly size entries in written order, so an empty list (count 0) comes back
            // as an empty list.
            repeat(size) { list.add(EventIxbeRiaBucketEventDTO.CREATOR.createFromParcel(parcel)) }
            return EventIxbeRiaBucketDTO(id, list)
        }

        override fun newArray(size: Int): Array<EventIxbeRiaBucketDTO?> = arrayOfNulls(size)
    }
}
