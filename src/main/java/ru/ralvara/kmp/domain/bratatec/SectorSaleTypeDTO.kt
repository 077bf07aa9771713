/*
 * Writes the sale type into a Parcel as its constant name, and the CREATOR maps that name back
 * with valueOf.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class SectorSaleTypeDTO: Parcelable {
    BY_SEAT, ALL_SEATS_ONLY;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SectorSaleTypeDTO> {
            // An unknown name makes valueOf throw IllegalArgumentException rather than return
            // null.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<SectorSaleTypeDTO?> = arrayOfNulls(size)
        }
    }
}
