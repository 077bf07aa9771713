/*
 * Defines two customer info setting states, each tied to an integer state value, and parcels them
 * by constant name rather than by that integer.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class CustomerInfoSettingStateDTO(val state: Int) : Parcelable {
    OPTIONAL(1), REQUIRED(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerInfoSettingStateDTO> = object : Parcelable.Creator<CustomerInfoSettingStateDTO> {
            // Restores the constant by name, so reading throws an exception if the string matches
            // no constant.
            override fun createFromParcel(source: Parcel): CustomerInfoSettingStateDTO = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<CustomerInfoSettingStateDTO?> = arrayOfNulls(size)
        }

        private val ENTRIES = entries
    }

}
