/*
 * Stores a protection type in a Parcel as its constant name and restores it with valueOf.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class SectorProtectionType: Parcelable {
    PROMOCODE, PASSWORD;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SectorProtectionType> {
            // Renaming a constant breaks reading parcels written under the old name, because
            // valueOf throws IllegalArgumentException for an unknown name.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<SectorProtectionType?> = arrayOfNulls(size)
        }
    }
}
