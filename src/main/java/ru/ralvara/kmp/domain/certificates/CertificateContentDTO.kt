/*
 * Holds a certificate's title, body text and list of image strings, each empty by default, and
 * parcels them as two strings followed by a string list.
 */
package ru.ralvara.kmp.domain.certificates

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class CertificateContentDTO(
    val title: String = "",
    val body: String = "",
    val images: List<String> = emptyList(),
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        dest.writeStringList(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateContentDTO> =
            object : Parcelable.Creator<CertificateContentDTO> {
                // Reads the fields in the order writeToParcel wrote them; the non-null assertions
                // throw if the parcel holds null where a string or list is expected.
                override fun createFromParcel(parcel: Parcel) = CertificateContentDTO(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)

                override fun newArray(size: Int) = arrayOfNulls<CertificateContentDTO>(size)
            }
    }
}
