/*
 * Carries a selection's id, title and embedded items, and flattens them into an Android Parcel and
 * back. writeToParcel writes the id, the title, the item count and then each item, and the creator
 * reads them back in that same order. Each item is handed to ItemDTO.CREATOR, so the two sides
 * must change together.
 */
package ru.ralvara.kmp.domain.selections

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.search.ItemDTO

@Keep
data class SelectionDTO(
    val id: Int,
    val title: String,
    val inlineItems: List<ItemDTO> = listOf()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(inlineItems.size)
        inlineItems.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class SelectionDTOCreator : Parcelable.Creator<SelectionDTO> {
        override fun createFromParcel(parcel: Parcel): SelectionDTO {
            val id = parcel.readInt()
            // The title is forced non-null because the property is non-nullable and writeToParcel
            // always writes it, so a parcel without one throws here.
            val title = parcel.readString()!!
            val inlineItemSize = parcel.readInt()
            val inlineItems = ArrayList<ItemDTO>(inlineItemSize)
            for (i in 0 until inlineItemSize) {
                val dto = ItemDTO.CREATOR.createFromParcel(parcel)
                inlineItems.add(dto)
            }
            return SelectionDTO(id, title, inlineItems)
        }

        override fun newArray(size: Int): Array<SelectionDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionDTO> = SelectionDTOCreator()
    }
}
