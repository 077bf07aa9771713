/*
 * Flattens a category and its nested subcategories into an Android Parcel and rebuilds them.
 * writeToParcel writes the id, the name, the subcategory count and then each subcategory record in
 * list order. CategoryCreator reads them back in that exact order, so the two must change
 * together.
 */
package ru.ralvara.core.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CategoryDTO(
    val id: Int,
    val name: String = "",
    val subcategories: List<SubcategoryDTO> = emptyList()
): Parcelable {

    class CategoryCreator : Parcelable.Creator<CategoryDTO> {
        override fun createFromParcel(parcel: Parcel): CategoryDTO {
            return CategoryDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                subcategories = buildList {
                    // The count written before the subcategory records sets how many times the
                    // loop runs, and a count of 0 gives an empty list.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(SubcategoryDTO.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CategoryDTO?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(subcategories.size)
        subcategories.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryDTO> = CategoryCreator()
    }
}
