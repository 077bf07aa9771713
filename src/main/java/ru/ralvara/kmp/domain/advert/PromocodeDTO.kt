/*
 * Holds a label and a code as one value that can go through kotlinx serialization or an Android
 * Parcel. The parcel form is label first, then code.
 */
package ru.ralvara.kmp.domain.advert

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PromocodeDTO(
    val label: String,
    val code: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeString(code)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromocodeDTO> = object : Parcelable.Creator<PromocodeDTO> {
            // CREATOR must read label then code to match writeToParcel. The !! makes a null string
            // fail with a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = PromocodeDTO(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PromocodeDTO>(size)
        }
    }
}
