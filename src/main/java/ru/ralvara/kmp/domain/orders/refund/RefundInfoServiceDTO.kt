/*
 * Holds a ticket id, a service id and a name and moves them through an Android Parcel. The creator
 * reads two ints and then a string, matching writeToParcel. Both ids are ints, so swapping them on
 * one side only would silently exchange their values.
 */
package ru.ralvara.kmp.domain.orders.refund

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RefundInfoServiceDTO(
    val ticketId: Int,
    val serviceId: Int,
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ticketId)
        parcel.writeInt(serviceId)
        parcel.writeString(name)
    }

    class RefundServiceParcelCreator : Parcelable.Creator<RefundInfoServiceDTO> {

        override fun createFromParcel(parcel: Parcel): RefundInfoServiceDTO {
            // The !! makes a null name string throw NullPointerException.
            return RefundInfoServiceDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RefundInfoServiceDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RefundInfoServiceDTO> = RefundServiceParcelCreator()
    }

}
