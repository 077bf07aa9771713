/*
 * Sends a money source's integer id and name through an Android Parcel. The static CREATOR field
 * holds the nested creator, which reads the two values back in the same order that writeToParcel
 * writes them.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AvailableMoneySourceDTO(
    val id: Int,
    val name: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    class AvailableMoneySourceParcelCreator : Parcelable.Creator<AvailableMoneySourceDTO> {
        override fun createFromParcel(parcel: Parcel): AvailableMoneySourceDTO {
            // The values are read in write order, int then string, and the non-null assertion
            // throws if the name slot holds null.
            return AvailableMoneySourceDTO(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AvailableMoneySourceDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableMoneySourceDTO> = AvailableMoneySourceParcelCreator()
    }
}
