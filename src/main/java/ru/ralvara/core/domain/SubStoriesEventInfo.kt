/*
 * Holds an optional link and button title for a sub-story and parcels both as nullable strings.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SubStoriesEventInfo (val link: String?, val buttonTitle: String?) : Parcelable {

    class SubStoriesEventInfoCreator : Parcelable.Creator<SubStoriesEventInfo> {
        override fun createFromParcel(parcel: Parcel): SubStoriesEventInfo {
             // Arguments are evaluated left to right, so the first string read becomes link and
             // the second becomes buttonTitle, matching writeToParcel. Nulls round-trip without
             // assertions.
             return SubStoriesEventInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SubStoriesEventInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        dest.writeString(buttonTitle)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubStoriesEventInfo> = SubStoriesEventInfoCreator()
    }
}
