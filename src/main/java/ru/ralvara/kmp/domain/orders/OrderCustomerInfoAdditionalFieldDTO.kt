/*
 * Describes one extra customer field and flattens it into a Parcel, handing the type field to
 * CustomerInfoSettingTypeDTO's own writeToParcel and CREATOR. The reader must follow the writer's
 * order exactly, because the embedded type is decoded in place between name and label.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO

@Keep
data class OrderCustomerInfoAdditionalFieldDTO(
    val name: String,
    val type: CustomerInfoSettingTypeDTO,
    val label: String,
    val value: String,
    val isRequired: Boolean,
    val isShow: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(name)
        type.writeToParcel(this, flags)
        writeString(label)
        writeString(value)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any nonzero
        // int as true.
        writeInt(if (isRequired) 1 else 0)
        writeInt(if (isShow) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCustomerInfoAdditionalFieldDTO> =
            object : Parcelable.Creator<OrderCustomerInfoAdditionalFieldDTO> {
                override fun createFromParcel(parcel: Parcel): OrderCustomerInfoAdditionalFieldDTO =
                    OrderCustomerInfoAdditionalFieldDTO(
                        parcel.readString()!!,
                        CustomerInfoSettingTypeDTO.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<OrderCustomerInfoAdditionalFieldDTO?> = arrayOfNulls(size)
            }
    }
}
