/*
 * Makes a single additional agreement (text, int type, required flag) Parcelable by writing its
 * three fields in order and reading them back in the same order.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderRestrictionsAdditionalAgreementDTO(
    val text: String,
    val type: Int,
    val required: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(type)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (required) 1 else 0)
    }

    class OrderRestrictionsAdditionalAgreementDTOCreator : Parcelable.Creator<OrderRestrictionsAdditionalAgreementDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OrderRestrictionsAdditionalAgreementDTO(
                text = readString()!!,
                type = readInt(),
                required = readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderRestrictionsAdditionalAgreementDTO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRestrictionsAdditionalAgreementDTO> =
            OrderRestrictionsAdditionalAgreementDTOCreator()
    }
}
