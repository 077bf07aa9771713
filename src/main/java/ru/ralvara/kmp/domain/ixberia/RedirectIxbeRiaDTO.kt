/*
 * Wraps one url string as an IxbeRiaDTO that Android can pass through a Parcel.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RedirectIxbeRiaDTO(
    val url: String,
) : IxbeRiaDTO, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RedirectIxbeRiaDTO> = object : Parcelable.Creator<RedirectIxbeRiaDTO> {
            override fun createFromParcel(parcel: Parcel): RedirectIxbeRiaDTO {
                // Reads back the one string that writeToParcel wrote; if the parcel holds a null
                // there, the !! throws a NullPointerException.
                return RedirectIxbeRiaDTO(
                    url = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<RedirectIxbeRiaDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
