/*
 * Holds a stored search with its id, name, query text, user id and domain, and parcels it field by
 * field.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SavedSearchDTO(
    val id: Int,
    val name: String,
    val query: String,
    val userId: Int,
    val domain: String,
): Parcelable {
    class SavedSearchDtoCreator : Parcelable.Creator<SavedSearchDTO> {
        override fun createFromParcel(parcel: Parcel): SavedSearchDTO {
            // Field order must match writeToParcel: int, string, string, int, string. Swapping any
            // pair misreads every later field, and a null string fails the !! check.
            return SavedSearchDTO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SavedSearchDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(query)
        dest.writeInt(userId)
        dest.writeString(domain)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavedSearchDTO> = SavedSearchDtoCreator()
    }
}
