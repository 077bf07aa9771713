/*
 * Wraps return policy text as an IxbeRiaDTO that Android can pass through a Parcel, writing and
 * reading its only field as one string.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ReturnPolicyIxbeRiaDTO(
    val returnPolicy: String,
) : IxbeRiaDTO, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(returnPolicy)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReturnPolicyIxbeRiaDTO> =
            object : Parcelable.Creator<ReturnPolicyIxbeRiaDTO> {
                override fun createFromParcel(parcel: Parcel): ReturnPolicyIxbeRiaDTO {
                    // If the parcel holds a null string here, the !! throws, so a recreated object
                    // never has a null returnPolicy.
                    return ReturnPolicyIxbeRiaDTO(
                        returnPolicy = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ReturnPolicyIxbeRiaDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
