/*
 * Round-trips the sector type through a Parcel as its constant name string, looked up again with
 * valueOf.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class SectorTypeDTO: Parcelable {
    SEATS, ENTRANCE;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SectorTypeDTO> {
            // The read must find a non-null string; a null makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<SectorTypeDTO?> = arrayOfNulls(size)
        }
    }
}
