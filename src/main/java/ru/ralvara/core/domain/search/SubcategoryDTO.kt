/*
 * Carries one subcategory and the id of its parent category through a Parcel. CategoryDTO also
 * writes these records inline inside its own parcel.
 */
package ru.ralvara.core.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SubcategoryDTO(
    val id: Int,
    val name: String,
    val parentId: Int
) : Parcelable {

    class SubcategoryCreator : Parcelable.Creator<SubcategoryDTO> {
        override fun createFromParcel(parcel: Parcel): SubcategoryDTO {
            // The positional arguments read id, name and parentId in write order. A null name
            // throws NullPointerException.
            return SubcategoryDTO(parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SubcategoryDTO?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(parentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubcategoryDTO> = SubcategoryCreator()
    }
}
