/*
 * Wraps an age group name so it can pass through an Android Parcel as a single string.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AgeGroupDTO(
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AgeGroupDTO> {
        /**
         * A null string in the parcel makes the !! throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): AgeGroupDTO {
            return AgeGroupDTO(
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AgeGroupDTO?> = arrayOfNulls(size)
    }
}
