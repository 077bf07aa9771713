/*
 * Holds optional category and subcategory ids that can go through kotlinx.serialization or an
 * Android Parcel. In the parcel, each id is written as an Int flag, 0 for null or 1 for present,
 * and the id follows only when it is present.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * Both ids default to null, so serialized input may omit either one.
 */
@Serializable
@Keep
data class FilterCategoryDTO(
    val categoryId: Int? = null,
    val subcategoryId: Int? = null
) : Parcelable {

    class FilterCategoryCreator : Parcelable.Creator<FilterCategoryDTO> {
        /**
         * Reads the fields in the order they were written; any flag other than 0 counts as
         * present, so the next Int is taken as the id.
         */
        override fun createFromParcel(parcel: Parcel) =
            FilterCategoryDTO(
                categoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
                subcategoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

        override fun newArray(size: Int) = arrayOfNulls<FilterCategoryDTO>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (categoryId == null) writeInt(0) else {
            writeInt(1)
            writeInt(categoryId)
        }
        if (subcategoryId == null) writeInt(0) else {
            writeInt(1)
            writeInt(subcategoryId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCategoryDTO> = FilterCategoryCreator()
    }
}
