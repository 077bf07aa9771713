/*
 * Holds one page of news items with pagination data and parcels it: pagination first, then the
 * item count, then each item in list order.
 */
package ru.ralvara.kmp.domain.news

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.PaginationDTO

@Keep
data class NewsDTO(
    val pagination: PaginationDTO,
    val items: List<NewsItemDTO>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagination.writeToParcel(dest, flags)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<NewsDTO> {
        override fun createFromParcel(source: Parcel): NewsDTO {
            val pagination = PaginationDTO.CREATOR.createFromParcel(source)
            // The count sizes the list up front; with 0 the loop is skipped and an empty list
            // results, while a count of 3 reads exactly three items.
            val size = source.readInt()
            val items = ArrayList<NewsItemDTO>(size)
            for (i in 0 until size) {
                items.add(NewsItemDTO.CREATOR.createFromParcel(source))
            }
            return NewsDTO(pagination, items)
        }

        override fun newArray(size: Int): Array<NewsDTO?> = arrayOfNulls(size)
    }
}
