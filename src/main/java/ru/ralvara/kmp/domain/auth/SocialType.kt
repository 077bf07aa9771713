/*
 * Lists the social login providers, each tied to an external type string, and lets a constant
 * travel in a Parcel by its name.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SocialType(val type: String) : Parcelable {
    VK("vkontakte"),
    OK("odnoklassniki"),
    ALFA_BANK("alfabank_id"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant name, such as ALFA_BANK, is written rather than the type string, because
        // CREATOR rebuilds the value with valueOf.
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SocialType> = object : Parcelable.Creator<SocialType> {
            override fun createFromParcel(source: Parcel): SocialType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<SocialType?> = arrayOfNulls(size)
        }

        /**
         * Yields null when no constant's type string matches exactly.
         */
        fun fromType(type: String): SocialType? =
            entries.find { it.type == type }
    }
}
