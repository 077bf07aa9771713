/*
 * Carries the personal document details of a ticket holder and passes them through an Android
 * Parcel; writeToParcel and OrderTicketPersonalDocumentDTOCreator must keep the same field order.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OrderTicketPersonalDocumentDTO(
    val id: Int?,
    val lastName: String?,
    val firstName: String?,
    val middleName: String?,
    val series: String?,
    val number: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id needs a 0/1 presence marker before its value because writeInt cannot store null;
        // the strings below are written directly because Parcel strings can carry null.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(lastName)
        dest.writeString(firstName)
        dest.writeString(middleName)
        dest.writeString(series)
        dest.writeString(number)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicketPersonalDocumentDTO> = OrderTicketPersonalDocumentDTOCreator()
    }

    class OrderTicketPersonalDocumentDTOCreator : Parcelable.Creator<OrderTicketPersonalDocumentDTO> {

        /**
         * Every field here is nullable, so no read uses !!, and a string written as null comes
         * back as null.
         */
        override fun createFromParcel(source: Parcel) = OrderTicketPersonalDocumentDTO(
            id = if (source.readInt() == 0) null else source.readInt(),
            lastName = source.readString(),
            firstName = source.readString(),
            middleName = source.readString(),
            series = source.readString(),
            number = source.readString(),
        )

        override fun newArray(size: Int): Array<OrderTicketPersonalDocumentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
