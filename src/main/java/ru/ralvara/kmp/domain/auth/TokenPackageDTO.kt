/*
 * Holds an access and refresh token pair that can be serialized with kotlinx.serialization or
 * passed between Android components as a Parcelable.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TokenPackageDTO(
    val accessToken: String,
    val refreshToken: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The access token is written first and then the refresh token, and createFromParcel reads
     * them in the same order, so swapping either side swaps the two tokens.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TokenPackageDTO> = object : Parcelable.Creator<TokenPackageDTO> {
            override fun createFromParcel(source: Parcel): TokenPackageDTO = TokenPackageDTO(
                accessToken = source.readString()!!,
                refreshToken = source.readString()!!
            )

            override fun newArray(size: Int): Array<TokenPackageDTO?> = arrayOfNulls(size)
        }
    }
}
