/*
 * Describes one certificate template choice with an id, a default flag and an image URL, and
 * copies it to and from a Parcel in the order id, flag, URL.
 */
package ru.ralvara.kmp.domain.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CertificateTemplateItemDTO(
    val id: Int,
    val isDefault: Boolean,
    val imageUrl: String,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The flag is stored as an int, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(imageUrl)
    }

    class CertificateTemplateItemCreator : Parcelable.Creator<CertificateTemplateItemDTO> {
        override fun createFromParcel(parcel: Parcel): CertificateTemplateItemDTO {
            return CertificateTemplateItemDTO(
                id = parcel.readInt(),
                isDefault = parcel.readInt() != 0,
                imageUrl = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CertificateTemplateItemDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateTemplateItemDTO> = CertificateTemplateItemCreator()
    }
}
