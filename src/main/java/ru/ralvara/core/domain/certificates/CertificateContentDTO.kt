/*
 * Passes a title, a body and a list of image strings through a Parcel, and CREATOR rebuilds them
 * in write order.
 */
package ru.ralvara.core.domain.certificates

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
        // writeStringList writes the size first and then each string, and createStringArrayList on
        // the reading side rebuilds the list in the same order.
        dest.writeStringList(images)
    }

    class CertificateContentParcelCreator : Parcelable.Creator<CertificateContentDTO> {
        override fun createFromParcel(parcel: Parcel) = CertificateContentDTO(
            title = parcel.readString()!!,
            body = parcel.readString()!!,
            images = parcel.createStringArrayList()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<CertificateContentDTO>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CertificateContentDTO> = CertificateContentParcelCreator()
    }
}
