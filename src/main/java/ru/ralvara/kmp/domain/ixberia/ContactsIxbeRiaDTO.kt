/*
 * Wraps one contacts string as a parcelable IxbeRiaDTO; writeToParcel and ContactsParcelCreator
 * move only that string.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContactsIxbeRiaDTO(
    val contacts: String,
) : IxbeRiaDTO, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contacts)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactsIxbeRiaDTO> = ContactsParcelCreator()
    }

    class ContactsParcelCreator : Parcelable.Creator<ContactsIxbeRiaDTO> {
        override fun createFromParcel(parcel: Parcel): ContactsIxbeRiaDTO = ContactsIxbeRiaDTO(
            contacts = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<ContactsIxbeRiaDTO?> = arrayOfNulls(size)
    }
}
