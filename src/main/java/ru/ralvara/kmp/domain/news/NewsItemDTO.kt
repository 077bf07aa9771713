/*
 * Holds a single news entry and writes its id, creation time, text and title to a Parcel in that
 * order.
 */
package ru.ralvara.kmp.domain.news

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class NewsItemDTO(
    val id: Int,
    val createdAt: String,
    val text: String,
    val title: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(createdAt)
        dest.writeString(text)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<NewsItemDTO> {
        /**
         * Arguments are read in write order, so the three strings map to createdAt, text and
         * title; a null string throws at !!.
         */
        override fun createFromParcel(source: Parcel): NewsItemDTO = NewsItemDTO(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )
        override fun newArray(size: Int): Array<NewsItemDTO?> = arrayOfNulls(size)
    }

}
