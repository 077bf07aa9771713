/*
 * Wraps a single nominal value so it can pass through a Parcel as one int and be rebuilt by
 * CREATOR.
 */
package ru.ralvara.core.domain.certificates

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CertificateForBuyDTO(
    val nominal: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nominal)
    }

    class CertificateForBuyParcelCreator : Parcelable.Creator<CertificateForBuyDTO> {
        override fun createFromParcel(`in`: Parcel): CertificateForBuyDTO {
            return CertificateForBuyDTO(
                nominal = `in`.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CertificateForBuyDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CertificateForBuyDTO> = CertificateForBuyParcelCreator()
    }
}
