/*
 * Holds a user profile that can be sent both as kotlinx serialized data and as an Android
 * Parcelable. writeToParcel writes the nine constructor fields in a fixed order, and CREATOR reads
 * them back in that same order, so both must change together. isEmpty is computed once at
 * construction from the fields it checks.
 */
package ru.ralvara.kmp.domain.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserDTO constructor(
    val id: Int,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val email: String,
    val phoneNumber: String?,
    val birthDate: String?,
    val address: String?,
    val referralCode: String? = null
) : Parcelable {

    // True when any of the required profile fields is missing or blank
    val isEmpty: Boolean = firstName.isNullOrBlank() ||
            lastName.isNullOrBlank() || phoneNumber.isNullOrBlank() ||
            email.isBlank()

    companion object {
        // All names and the phone are null and the email is blank, so EMPTY.isEmpty is true.
        val EMPTY: UserDTO =
            UserDTO(0, null, null, null, "", null, null, null)

        @JvmField
        val CREATOR: Parcelable.Creator<UserDTO> = object : Parcelable.Creator<UserDTO> {
            // The email uses !! because writeToParcel writes a non-null email, so a parcel without
            // one throws a NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = UserDTO(
                id = parcel.readInt(),
                firstName = parcel.readString(),
                middleName = parcel.readString(),
                lastName = parcel.readString(),
                email = parcel.readString()!!,
                phoneNumber = parcel.readString(),
                birthDate = parcel.readString(),
                address = parcel.readString(),
                referralCode = parcel.readString()
            )

            override fun newArray(size: Int): Array<UserDTO?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcel values have no names and are read by position, so swapping two writeString calls
     * would silently put, for example, the phone number into middleName on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(firstName)
            writeString(middleName)
            writeString(lastName)
            writeString(email)
            writeString(phoneNumber)
            writeString(birthDate)
            writeString(address)
            writeString(referralCode)
        }
    }
}
