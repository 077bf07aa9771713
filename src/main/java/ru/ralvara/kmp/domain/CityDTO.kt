/*
 * Describes a city by id, domain, name and public flag, and supports both kotlinx serialization
 * and Android parcelling. The parcel writer and CREATOR read and write the four fields in the same
 * order.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CityDTO(val id: Int, val domain: String, val name: String,
                   val isPublic: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * Computed on each access rather than stored, so it is not written to the parcel and takes no
     * part in data-class equality or copy.
     */
    val link get() = "https://${domain}"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeString(domain)
            writeString(name)
            writeInt(if (isPublic) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityDTO> = object : Parcelable.Creator<CityDTO> {
            // A null domain or name in the parcel throws at the !!. Any nonzero flag value reads
            // as public.
            override fun createFromParcel(src: Parcel) =
                CityDTO(
                    id = src.readInt(),
                    domain = src.readString()!!,
                    name = src.readString()!!,
                    isPublic = src.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<CityDTO?>(size)
        }
    }
}
