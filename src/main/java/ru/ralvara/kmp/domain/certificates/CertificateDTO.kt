/*
 * Holds a certificate's id, name and balance as a data class, so equality, hashing and copy come
 * from these three fields, which are parcelled as an int, a string and a double.
 */
package ru.ralvara.kmp.domain.certificates

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
 data class CertificateDTO(
    val id: Int,
    val name: String,
    val balance: Double,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(balance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateDTO> =
            object : Parcelable.Creator<CertificateDTO> {
                // Reads in the write order of int, string, double; a null name fails the non-null
                // assertion.
                override fun createFromParcel(parcel: Parcel) = CertificateDTO(parcel.readInt(), parcel.readString()!!, parcel.readDouble())

                override fun newArray(size: Int) = arrayOfNulls<CertificateDTO>(size)
            }
    }
}
