/*
 * Holds an order's payment link, order id, code and promocode, and flattens them into an Android
 * Parcel so the object can be passed between components. CREATOR rebuilds it by reading the fields
 * back in exactly the order writeToParcel wrote them.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OrderPaymentDetailsDTO(
    val paymentUrl: String,
    val orderId: Int,
    val code: Int,
    val promocode: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentUrl)
        dest.writeInt(orderId)
        dest.writeInt(code)
        dest.writeString(promocode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderPaymentDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): OrderPaymentDetailsDTO {
            // Kotlin evaluates these reads left to right, matching the write sequence. A null
            // string in the parcel fails the !! with NullPointerException.
            return OrderPaymentDetailsDTO(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OrderPaymentDetailsDTO?> = arrayOfNulls(size)
    }
}
