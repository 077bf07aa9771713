/*
 * Bundles an activity, its events and two flags as one IxbeRiaDTO that can travel through an
 * Android Parcel. writeToParcel and ActivityIxbeRiaParcelCreator use one fixed field order, so a
 * field added or moved must change on both sides. CREATOR is the static field Android looks up to
 * rebuild instances.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.activity.ActivityDTO
import ru.ralvara.kmp.domain.activity.ActivityEventDTO

@Keep
data class ActivityIxbeRiaDTO(
    val activity: ActivityDTO,
    val events: List<ActivityEventDTO>,
    val isAnnouncement: Boolean,
    val isReviewsEnabled: Boolean = false
) : IxbeRiaDTO, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        activity.writeToParcel(parcel, flags)
        // The count goes first so the reader knows how many event records follow; an empty list
        // writes only 0.
        parcel.writeInt(events.size)
        events.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are written as 1 or 0, and the reader takes any non-zero int as true.
        parcel.writeInt(if (isAnnouncement) 1 else 0)
        parcel.writeInt(if (isReviewsEnabled) 1 else 0)
    }

    class ActivityIxbeRiaParcelCreator : Parcelable.Creator<ActivityIxbeRiaDTO> {

        override fun createFromParcel(parcel: Parcel): ActivityIxbeRiaDTO {
            return ActivityIxbeRiaDTO(
                activity = ActivityDTO.CREATOR.createFromParcel(parcel),
                events = mutableListOf<ActivityEventDTO>().apply {
                    val size = parcel.readInt()
                    repeat(size) { add(ActivityEventDTO.CREATOR.createFromParcel(parcel)) }
                },
                isAnnouncement = parcel.readInt() != 0,
                isReviewsEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActivityIxbeRiaDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityIxbeRiaDTO> = ActivityIxbeRiaParcelCreator()
    }

}
