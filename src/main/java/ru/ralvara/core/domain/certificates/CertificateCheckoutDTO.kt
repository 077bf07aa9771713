/*
 * Carries a certificate's nominal, count and custom flag through a Parcel, and CREATOR reads the
 * three ints back in the order they are written.
 */
package ru.ralvara.core.domain.certificates

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CertificateCheckoutDTO(
    val nominal: Int,
    val count: Int,
    val isCustom: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nominal)
        dest.writeInt(count)
        // isCustom is stored as 1 or 0, and any nonzero value read back yields true; the default
        // of false applies only when the object is built directly.
        dest.writeInt(if (isCustom) 1 else 0)
    }

    class CertificateCheckoutParcelCreator : Parcelable.Creator<CertificateCheckoutDTO> {
        override fun createFromParcel(`in`: Parcel): CertificateCheckoutDTO {
            return CertificateCheckoutDTO(
                nominal = `in`.readInt(),
                count = `in`.readInt(),
                isCustom = `in`.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CertificateCheckoutDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CertificateCheckoutDTO> = CertificateCheckoutParcelCreator()
    }
}
