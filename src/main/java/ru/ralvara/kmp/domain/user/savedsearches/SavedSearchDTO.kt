/*
 * Holds one saved search (ids, name, query and domain) and lets Android pass it through a Parcel:
 * writeToParcel writes the five fields in declaration order, and the nested creator reads them
 * back in exactly that order.
 */
package ru.ralvara.kmp.domain.user.savedsearches

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SavedSearchDTO(
    val id: Int,
    val userId: Int,
    val name: String,
    val query: String,
    val domain: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedSearchDTO> = SavedSearchDtoCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(userId)
        dest.writeString(name)
        dest.writeString(query)
        dest.writeString(domain)
    }

    class SavedSearchDtoCreator : Parcelable.Creator<SavedSearchDTO> {
        /**
         * The three strings are read with !!, so a parcel holding null in any of those slots
         * throws instead of building a record.
         */
        override fun createFromParcel(parcel: Parcel): SavedSearchDTO {
            return SavedSearchDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SavedSearchDTO?> {
            return arrayOfNulls(size)
        }
    }
}
