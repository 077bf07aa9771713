/*
 * Carries the available presale certificates, a page body, a title and a list of image strings as
 * one IxbeRiaDTO that can travel through an Android Parcel. writeToParcel and
 * CertificateIxbeRiaParcelCreator share one fixed field order, and CREATOR is the static field
 * Android looks up to rebuild instances.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CertificateIxbeRiaDTO(
    val availableCertificates: List<PresaleCertificateDTO>,
    val contentPageBody: String,
    val title: String,
    val images: List<String>
) : IxbeRiaDTO, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first, then each certificate record, so the reader knows where the list
        // ends; for example, 2 certificates write 2 followed by two records.
        parcel.writeInt(availableCertificates.size)
        availableCertificates.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(contentPageBody)
        parcel.writeString(title)
        // writeStringList stores the list together with its own length, and createStringArrayList
        // reads it back as an ArrayList.
        parcel.writeStringList(images)
    }

    class CertificateIxbeRiaParcelCreator : Parcelable.Creator<CertificateIxbeRiaDTO> {

        override fun createFromParcel(parcel: Parcel): CertificateIxbeRiaDTO {
            return CertificateIxbeRiaDTO(
                availableCertificates = mutableListOf<PresaleCertificateDTO>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(
                            PresaleCertificateDTO.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                },
                contentPageBody = parcel.readString()!!,
                title = parcel.readString()!!,
                images = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CertificateIxbeRiaDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CertificateIxbeRiaDTO> = CertificateIxbeRiaParcelCreator()
    }

}
