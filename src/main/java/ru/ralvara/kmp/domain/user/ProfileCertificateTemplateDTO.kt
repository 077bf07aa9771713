/*
 * Holds a certificate template's id and optional thumbnail and image URLs, and writes them to a
 * Parcel as one int and two strings, which ProfileCertificateTemplateCreator reads back in the
 * same order. ProfileCertificateDTO nests these fields in its own parcel after its presence flag.
 */
package ru.ralvara.kmp.domain.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProfileCertificateTemplateDTO(
    val id: Int,
    val thumbnailUrl: String?,
    val imageUrl: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(thumbnailUrl)
        dest.writeString(imageUrl)
    }

    class ProfileCertificateTemplateCreator : Parcelable.Creator<ProfileCertificateTemplateDTO> {
        override fun createFromParcel(parcel: Parcel): ProfileCertificateTemplateDTO {
            return ProfileCertificateTemplateDTO(
                id = parcel.readInt(),
                thumbnailUrl = parcel.readString(),
                imageUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ProfileCertificateTemplateDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileCertificateTemplateDTO> = ProfileCertificateTemplateCreator()
    }
}
