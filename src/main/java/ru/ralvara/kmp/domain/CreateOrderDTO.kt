/*
 * Holds the result of creating an order and packs it into a Parcel. writeToParcel and the Parcel
 * constructor, called by CREATOR, must keep the same five fields in the same order, because fields
 * are read by position only.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CreateOrderDTO (
    val formUrl: String,
    val orderId: String?,
    val externalOrderId: List<String>?,
    val statusExtStr: String,
    val statusExtInt: Int
) : Parcelable {
    /**
     * The !! makes a null formUrl or statusExtStr throw while reading. orderId and externalOrderId
     * may come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formUrl)
        parcel.writeString(orderId)
        // A null list is written with a marker that createStringArrayList reads back as null, so
        // null stays null and is not turned into an empty list.
        parcel.writeStringList(externalOrderId)
        parcel.writeString(statusExtStr)
        parcel.writeInt(statusExtInt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderDTO> {
        override fun createFromParcel(parcel: Parcel): CreateOrderDTO {
            return CreateOrderDTO(parcel)
        }

        override fun newArray(size: Int): Array<CreateOrderDTO?> {
            return arrayOfNulls(size)
        }
    }
}
