/*
 * Wraps one ActivityIxbeRiaDTO for parcelling. The wrapper writes nothing of its own, so its
 * parcel form is kit's alone, and createFromParcel rebuilds kit with that type's creator from the
 * same position.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ActivityIxbeRiaWrapperDTO(
    val kit: ActivityIxbeRiaDTO
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        kit.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActivityIxbeRiaWrapperDTO> {

        override fun createFromParcel(parcel: Parcel) = ActivityIxbeRiaWrapperDTO(
            kit = ActivityIxbeRiaDTO.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ActivityIxbeRiaWrapperDTO?>(size)
    }
}
