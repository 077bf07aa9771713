/*
 * Holds one page of news changes with its pagination data and moves it through an Android Parcel.
 * The list is written as a count followed by each item, and the creator reads the count first to
 * know how many items to restore.
 */
package ru.ralvara.kmp.domain.news

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.PaginationDTO

@Keep
data class NewsChangesDTO(
    val pagination: PaginationDTO,
    val items: List<NewsChangesItemDTO>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagination.writeToParcel(dest, flags)
        // Without this count prefix the reader could not tell where the list ends; an empty list
        // writes just 0.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<NewsChangesDTO> {
        override fun createFromParcel(source: Parcel): NewsChangesDTO {
            val pagination = PaginationDTO.CREATOR.createFromParcel(source)
            val size = source.readInt()
            val items = ArrayList<NewsChangesItemDTO>(size)
            for (i in 0 until size) {
                items.add(NewsChangesItemDTO.CREATOR.createFromParcel(source))
            }
            return NewsChangesDTO(pagination, items)
        }

        override fun newArray(size: Int): Array<NewsChangesDTO?> = arrayOfNulls(size)
    }

}
