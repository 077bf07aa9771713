/*
 * Carries an organization's name, inn and token across an Android Parcel. writeToParcel emits the
 * three strings in a fixed order, and the nested creator reads them back in that same order, so
 * the two methods must change together.
 */
package ru.ralvara.kmp.domain.banners

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AdvertisingDTO(
    val organizationName: String,
    val inn: String,
    val token: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(organizationName)
        writeString(inn)
        writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvertisingDTO> = AdvertisingParcelCreator()
    }

    class AdvertisingParcelCreator : Parcelable.Creator<AdvertisingDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Each readString result is asserted with !!, so a null string in the parcel throws
            // here rather than producing an object.
            AdvertisingDTO(
                organizationName = readString()!!,
                inn = readString()!!,
                token = readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisingDTO?>(size)
    }
}
