/*
 * Carries a certificate purchase result (acquiring URL, access code and payment URL) through an
 * Android Parcel. The fields are written and read in one fixed order: string, int, string.
 */
package ru.ralvara.kmp.domain.certificates.purchaseCertificateDTO

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PurchaseCertificateDTO(
    val acquiringUrl: String,
    val accessCode: Int,
    val paymentUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(acquiringUrl)
        parcel.writeInt(accessCode)
        parcel.writeString(paymentUrl)
    }

    companion object CREATOR : Parcelable.Creator<PurchaseCertificateDTO> {
        /**
         * Each readString() is forced non-null with !!, so a parcel holding null in either string
         * slot throws a NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): PurchaseCertificateDTO {
            return PurchaseCertificateDTO(
                acquiringUrl = parcel.readString()!!,
                accessCode = parcel.readInt(),
                paymentUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PurchaseCertificateDTO?> {
            return arrayOfNulls(size)
        }
    }
}
