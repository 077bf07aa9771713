/*
 * Bundles one page of search results with its pagination data and flattens both into a Parcel: the
 * pagination first, then the item count, then each item, and the creator reads them back in
 * exactly that order.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.PaginationDTO

/**
 * Список результатов поиска
 */
@Keep
public data class SearchDTO(
    val pagination: PaginationDTO,
    val items: List<ItemDTO>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The pagination is written inline without a type marker, so the reader must call
            // PaginationDTO.CREATOR directly instead of a generic readParcelable.
            pagination.writeToParcel(this, flags)
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
        }
    }

    class SearchDTOCreator : Parcelable.Creator<SearchDTO> {

        override fun createFromParcel(parcel: Parcel): SearchDTO {
            with(parcel) {
                val paginationDTO = PaginationDTO.CREATOR.createFromParcel(parcel)
                // The count written before the items tells how many ItemDTO records follow; a
                // count of zero yields an empty list.
                val countItems = readInt()
                val itemList = mutableListOf<ItemDTO>()
                repeat(countItems) {
                    itemList.add(ItemDTO.CREATOR.createFromParcel(parcel))
                }
                return SearchDTO(
                    pagination = paginationDTO,
                    items = itemList
                )
            }
        }

        override fun newArray(size: Int): Array<SearchDTO?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchDTO> = SearchDTOCreator()

    }
}
