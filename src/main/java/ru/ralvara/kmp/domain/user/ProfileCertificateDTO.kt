/*
 * Holds a profile certificate with its nominal and remaining balance, expiry text, optional
 * template and optional sender and recipient emails, and serializes it to a Parcel.
 * createFromParcel reads the fields back in exactly the order writeToParcel emits them, so any new
 * field must be added at the same position in both.
 */
package ru.ralvara.kmp.domain.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProfileCertificateDTO(
    val id: Int,
    val name: String,
    val nominal: Double,
    val balance: Double,
    val validUntil: String,
    val template: ProfileCertificateTemplateDTO?,
    val fromEmail: String?,
    val toEmail: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(nominal)
        dest.writeDouble(balance)
        dest.writeString(validUntil)
        // A 0/1 flag precedes the optional template so the reader knows whether nested template
        // fields follow.
        if (template == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            template.writeToParcel(dest, flags)
        }
        // Nullable strings are written directly; readString returns null for them on the reading
        // side.
        dest.writeString(fromEmail)
        dest.writeString(toEmail)
    }

    class ProfileCertificateCreator : Parcelable.Creator<ProfileCertificateDTO> {
        override fun createFromParcel(parcel: Parcel): ProfileCertificateDTO {
            return ProfileCertificateDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                nominal = parcel.readDouble(),
                balance = parcel.readDouble(),
                validUntil = parcel.readString()!!,
                template = if (parcel.readInt() == 0) null else ProfileCertificateTemplateDTO.CREATOR.createFromParcel(parcel),
                fromEmail = parcel.readString(),
                toEmail = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ProfileCertificateDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileCertificateDTO> = ProfileCertificateCreator()
    }
}
