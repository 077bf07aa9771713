package ru.ralvara.kmp.domain.news

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class NewsChangesItemDTO(
    val type: Type,
    val dateFrom: String,
    val dateTo: String,
    val text: String,
    val title: String,
    val id: Int,
) : Parcelable {

    /** The kind of schedule change, as the server names it in "type". */
    enum class Type(val value: String) {
        CANCEL("cancel"),
        CHANGE_ACTION("change_action"),
        MOVE_DATE("move_date"),
        MOVE_PLACE("move_place"),
        MOVE_TIME("move_time");

        companion object {
            fun fromValue(value: String): Type = entries.first { it.value == value }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(dateFrom)
        dest.writeString(dateTo)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<NewsChangesItemDTO> {
        override fun createFromParcel(source: Parcel): NewsChangesItemDTO = NewsChangesItemDTO(
            Type.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt()
        )
        override fun newArray(size: Int): Array<NewsChangesItemDTO?> = arrayOfNulls(size)
    }

}
