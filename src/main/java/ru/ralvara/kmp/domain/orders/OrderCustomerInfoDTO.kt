/*
 * Holds a customer's contact details, a list of extra fields and two optional consent flags, and
 * moves them through a Parcel. The list is written as a count followed by each element's own
 * parcel form. Each nullable Boolean is written as a presence int and then a value int.
 * createFromParcel reads everything back in the same sequence, and the companion also exposes a
 * shared empty instance.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OrderCustomerInfoDTO(
    val lastName: String,
    val firstName: String,
    val phoneNumber: String,
    val email: String,
    val additionalFields: List<OrderCustomerInfoAdditionalFieldDTO>,
    val subscribeToNews: Boolean?,
    val isPersonalDataAgreement: Boolean?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(lastName)
        writeString(firstName)
        writeString(phoneNumber)
        writeString(email)
        // The size prefix tells the reader how many elements to decode. For an empty list only 0
        // is written, and the reader's repeat loop runs zero times.
        writeInt(additionalFields.size)
        additionalFields.forEach { it.writeToParcel(dest, flags) }
        // Three states need two ints: null writes 0, true writes 1 then 1, and false writes 1 then
        // 0.
        if (subscribeToNews == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (subscribeToNews) 1 else 0)
        }

        if (isPersonalDataAgreement == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isPersonalDataAgreement) 1 else 0)
        }
    }

    companion object {
        /**
         * Returns the same EMPTY object on every access. It has blank strings, no extra fields,
         * subscribeToNews set to true and isPersonalDataAgreement set to false.
         */
        val empty: OrderCustomerInfoDTO
            get() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<OrderCustomerInfoDTO> =
            object : Parcelable.Creator<OrderCustomerInfoDTO> {
                override fun createFromParcel(parcel: Parcel): OrderCustomerInfoDTO {
                    val lastName = parcel.readString()!!
                    val firstName = parcel.readString()!!
                    val phoneNumber = parcel.readString()!!
                    val email = parcel.readString()!!
                    val additionalFieldsSize = parcel.readInt()
                    val additionalFields = mutableListOf<OrderCustomerInfoAdditionalFieldDTO>()
                    repeat(additionalFieldsSize) {
                        additionalFields += OrderCustomerInfoAdditionalFieldDTO.CREATOR.createFromParcel(parcel)
                    }

                    // The first int decides presence, and only then is the second int read. For
                    // the pair 1, 0 the result is false, and for a lone 0 it is null.
                    val subscribeToNews = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    val isPersonalDataAgreement = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                    return OrderCustomerInfoDTO(
                        lastName,
                        firstName,
                        phoneNumber,
                        email,
                        additionalFields,
                        subscribeToNews,
                        isPersonalDataAgreement,
                    )
                }

                override fun newArray(size: Int): Array<OrderCustomerInfoDTO?> = arrayOfNulls(size)
            }

        private val EMPTY =
            OrderCustomerInfoDTO(
                lastName = "",
                firstName = "",
                phoneNumber = "",
                email = "",
                additionalFields = emptyList(),
                subscribeToNews = true,
                isPersonalDataAgreement = false,
            )
    }
}
