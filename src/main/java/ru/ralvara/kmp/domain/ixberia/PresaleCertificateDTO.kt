/*
 * Holds a certificate nominal, an optional nominal range, a count and a free-denomination flag,
 * and is both kotlinx-serializable and parcelable. writeToParcel and PresaleCertificateCreator
 * must agree field by field, because the parcel keeps only the order.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

import ru.ralvara.kmp.domain.certificates.availableForPurchaseCertificatesDTO.NominalRangeDTO

@Keep
@Serializable
data class PresaleCertificateDTO(
    val nominal: Int,
    val nominalRange: NominalRangeDTO?,
    val count: Int,
    val isFreeDenomination: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(nominal)
        // a leading flag marks whether the nullable range follows
        if (nominalRange == null) {
            // On 0 the creator skips NominalRangeDTO entirely, so a null range costs a single int.
            writeInt(0)
        } else {
            writeInt(1)
            nominalRange.writeToParcel(dest, flags)
        }
        writeInt(count)
        writeInt(if (isFreeDenomination) 1 else 0)
    }

    class PresaleCertificateCreator : Parcelable.Creator<PresaleCertificateDTO> {
        override fun createFromParcel(parcel: Parcel): PresaleCertificateDTO {
            return with(parcel) {
                PresaleCertificateDTO(
                    readInt(),
                    if (readInt() == 0) null else NominalRangeDTO.CREATOR.createFromParcel(parcel),
                    readInt(),
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<PresaleCertificateDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresaleCertificateDTO> = PresaleCertificateCreator()
    }
}
