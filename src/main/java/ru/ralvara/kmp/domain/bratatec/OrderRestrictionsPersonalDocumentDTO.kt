/*
 * Carries a personal document type (id, whether it has a series, and name) and moves it through an
 * Android Parcel by hand. writeToParcel and createFromParcel handle the three fields in the same
 * fixed order.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderRestrictionsPersonalDocumentDTO(
    val id: Int,
    val hasSeries: Boolean,
    val name: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderRestrictionsPersonalDocumentDTO> {
            override fun createFromParcel(
                parcel: Parcel,
            ): OrderRestrictionsPersonalDocumentDTO = OrderRestrictionsPersonalDocumentDTO(
                id = parcel.readInt(),
                hasSeries = parcel.readInt() != 0,
                name = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<OrderRestrictionsPersonalDocumentDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(id)
        // The Boolean is stored as an Int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (hasSeries) 1 else 0)
        dest.writeString(name)
    }
}
