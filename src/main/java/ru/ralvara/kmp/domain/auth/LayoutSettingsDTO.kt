/*
 * Carries auth layout settings, a list of AuthSocialDTO entries and a partner id, as
 * kotlinx.serialization JSON or through hand-written Parcelable code. writeToParcel and CREATOR
 * must agree on one layout: the entry count, then each entry, then the id string.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LayoutSettingsDTO(
    val authSocials: List<AuthSocialDTO>,
    val evroTorPartnerId: String,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LayoutSettingsDTO> = object : Parcelable.Creator<LayoutSettingsDTO> {
            override fun createFromParcel(source: Parcel): LayoutSettingsDTO {
                val size = source.readInt()
                val authSocials = ArrayList<AuthSocialDTO>(size)
                for (i in 0 until size) {
                    // Each entry is read by the AuthSocialDTO creator from parcelize, which must
                    // consume exactly what that entry's writeToParcel wrote, or the id read after
                    // the loop lands on the wrong bytes.
                    authSocials.add(parcelableCreator<AuthSocialDTO>().createFromParcel(source))
                }
                return LayoutSettingsDTO(authSocials, source.readString()!!)
            }

            override fun newArray(size: Int): Array<LayoutSettingsDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(authSocials.size)
        authSocials.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(evroTorPartnerId)
    }
}
