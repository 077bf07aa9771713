/*
 * Carries one news item mapped from JSON keys and makes it Parcelable so it can be passed between
 * Android components.
 */
package ru.ralvara.core.domain

import json.ParamName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
class NewsDTO(
    @field:ParamName("id") val id: Int,
    @field:ParamName("date") val date: LocalDateTime,
    @field:ParamName("title") val title: String,
    @field:ParamName("content") val content: String
    ): Parcelable {
    class NewsDtoCreator : Parcelable.Creator<NewsDTO> {
        override fun createFromParcel(parcel: Parcel): NewsDTO {
             // Reads fields in the exact order writeToParcel writes them, with the date restored
             // through Java serialization; a null title or content fails the !! assertion.
             return NewsDTO(
                 parcel.readInt(),
                 parcel.readSerializable() as LocalDateTime,
                 parcel.readString()!!,
                 parcel.readString()!!
             )

        }

        override fun newArray(size: Int): Array<NewsDTO?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeSerializable(date)
        dest.writeString(title)
        dest.writeString(content)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsDTO> = NewsDtoCreator()
    }
}
