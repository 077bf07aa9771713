/*
 * Carries optional customer details for a cart (names, birthday, fan card and the pdn fields) and
 * passes them across Android Parcel boundaries. A Parcel stores values by position with no field
 * names, so writeToParcel and createFromParcel must handle the fields in exactly the same order.
 * Android finds the CREATOR field by name to rebuild instances, and that field hands the work to
 * the nested creator.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep

@Keep
data class CartExtendedFieldsDTO(
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val birthday: String? = null,
    val fanCard: String? = null,
    val pdnId: Int? = null,
    val pdnName: String? = null,
    val pdnSet: String? = null,
    val pdnNumber: String? = null,
    val needPdnSet: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(middleName)
        dest.writeString(birthday)
        dest.writeString(fanCard)
        // presence flag followed by the value when pdnId is set
        if (pdnId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pdnId)
        }
        dest.writeString(pdnName)
        dest.writeString(pdnSet)
        dest.writeString(pdnNumber)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (needPdnSet) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Creator<CartExtendedFieldsDTO> = CartExtendedFieldsCreator()
    }

    class CartExtendedFieldsCreator : Creator<CartExtendedFieldsDTO> {

        override fun createFromParcel(parcel: Parcel): CartExtendedFieldsDTO = with(parcel) {
            CartExtendedFieldsDTO(
                firstName = readString(),
                lastName = readString(),
                middleName = readString(),
                birthday = readString(),
                fanCard = readString(),
                pdnId = if (readInt() == 0) null else readInt(),
                pdnName = readString(),
                pdnSet = readString(),
                pdnNumber = readString(),
                needPdnSet = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CartExtendedFieldsDTO?> = arrayOfNulls(size)
    }
}
