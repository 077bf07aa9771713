/*
 * Turns one sub-story item into an Android Parcel and back. writeToParcel and createFromParcel
 * must keep the same field order, since a Parcel stores no names, and the nested event info goes
 * last through its own writer and creator.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SubStoryDTO(
    val id: Int,
    val type: SubStoriesType,
    val url: String,
    val viewed: Boolean,
    val duration: Long?,
    val advertToken: String?,
    val advertCompany: String?,
    val advertInn: String?,
    val eventInfo: SubStoriesEventInfo,
): Parcelable {
    companion object CREATOR : Parcelable.Creator<SubStoryDTO> {
        override fun createFromParcel(parcel: Parcel): SubStoryDTO = with(parcel) {
            SubStoryDTO(
                id = readInt(),
                type = SubStoriesType.valueOf(readString()!!),
                url = readString()!!,
                viewed = readInt() != 0,
                duration = if (readInt() == 0) null else readLong(),
                advertToken = readString(),
                advertCompany = readString(),
                advertInn = readString(),
                eventInfo = SubStoriesEventInfo.CREATOR.createFromParcel(this),
            )
        }

        override fun newArray(size: Int): Array<SubStoryDTO?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // The enum is stored by its name, and valueOf throws on reading if that name matches no
        // constant.
        writeString(type.name)
        writeString(url)
        writeInt(if (viewed) 1 else 0)
        // A leading int flag tells the reader whether a long follows: 0 means a null duration with
        // nothing more written, and 1 means a long comes next, so 5000 is written as 1 then 5000.
        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(duration)
        }
        writeString(advertToken)
        writeString(advertCompany)
        writeString(advertInn)
        eventInfo.writeToParcel(dest, flags)
    }
}
