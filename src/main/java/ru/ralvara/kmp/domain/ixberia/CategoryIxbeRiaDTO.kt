/*
 * Holds a category id and name as an IxbeRiaDTO that can pass through an Android Parcel. It writes
 * the int and then the string, and CREATOR reads them back in that same order.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CategoryIxbeRiaDTO(
    val id: Int,
    val name: String
) : IxbeRiaDTO, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    class CategoryIxbeRiaParcelCreator : Parcelable.Creator<CategoryIxbeRiaDTO> {

        override fun createFromParcel(parcel: Parcel): CategoryIxbeRiaDTO {
            // The reads are positional and must match the order in writeToParcel; a null name
            // makes the !! throw NullPointerException.
            return CategoryIxbeRiaDTO(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryIxbeRiaDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryIxbeRiaDTO> = CategoryIxbeRiaParcelCreator()
    }

}
