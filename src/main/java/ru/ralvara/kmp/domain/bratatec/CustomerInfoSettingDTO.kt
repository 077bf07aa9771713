/*
 * Describes one customer info field setting (its name, type, label, and whether it is required and
 * shown) and moves it through an Android Parcel. The writer and the creator must use the same
 * field order, and the type is nested in the middle through its own creator.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class CustomerInfoSettingDTO(
    val name: String,
    val type: CustomerInfoSettingTypeDTO,
    val label: String,
    val isRequired: Boolean,
    val isShow: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        type.writeToParcel(dest, flags)
        dest.writeString(label)
        // Parcel booleans are stored as ints, 1 for true and 0 for false; the creator treats any
        // non-zero value as true.
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeInt(if (isShow) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CustomerInfoSettingDTO> {
        override fun createFromParcel(source: Parcel): CustomerInfoSettingDTO {
            val name = source.readString()!!
            val type = CustomerInfoSettingTypeDTO.CREATOR.createFromParcel(source)
            val label = source.readString()!!
            val isRequired = source.readInt() != 0
            val isShow = source.readInt() != 0
            return CustomerInfoSettingDTO(
                name,
                type,
                label,
                isRequired,
                isShow
            )
        }
        override fun newArray(size: Int): Array<CustomerInfoSettingDTO?> = arrayOfNulls(size)
    }

}
