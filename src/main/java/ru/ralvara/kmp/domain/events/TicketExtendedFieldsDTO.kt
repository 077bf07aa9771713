/*
 * Holds optional holder details, such as names, birthday and fan card, and writes them as five
 * nullable strings in declaration order. TicketDTO embeds this record after its presence marker.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketExtendedFieldsDTO(
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val birthday: String? = null,
    val fanCard: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)

        dest.writeString(lastName)

        dest.writeString(middleName)

        dest.writeString(birthday)

        dest.writeString(fanCard)
    }

    companion object CREATOR : Parcelable.Creator<TicketExtendedFieldsDTO> {
        /**
         * Arguments are positional, so they must be read in the same order writeToParcel writes
         * them.
         */
        override fun createFromParcel(parcel: Parcel): TicketExtendedFieldsDTO = TicketExtendedFieldsDTO(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TicketExtendedFieldsDTO?> = arrayOfNulls(size)
    }
}
