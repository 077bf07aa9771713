/*
 * Records one chosen category or subcategory, told apart by isSubcategory, with a UiText display
 * name, and sends it through a Parcel.
 */
package ru.ralvara.core.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.format.UiText

@Keep
data class SelectedCategory(
    val id: Int,
    var name: UiText,
    val isSubcategory: Boolean
) : Parcelable {

    class SelectedCategoryCreator : Parcelable.Creator<SelectedCategory> {

        override fun createFromParcel(parcel: Parcel): SelectedCategory = SelectedCategory(
            id = parcel.readInt(),
            name = parcel.readParcelable<UiText>(SelectedCategory::class.java.classLoader)!!,
            isSubcategory = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SelectedCategory?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeParcelable(name, flags)
        writeInt(if (isSubcategory) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedCategory> = SelectedCategoryCreator()
    }
}
