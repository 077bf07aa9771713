/*
 * Maps a nullable integer status code to one of three order states and lets a state cross process
 * boundaries as a Parcelable by writing only its constant name.
 */
package ru.ralvara.kmp.domain.cart

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class OrderStatus(val status: Int? = null) : Parcelable {
    PAID(2),
    AWAIT_PAYMENT(1),
    OTHER;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /**
         * Codes 1 and 2 give AWAIT_PAYMENT and PAID; every other code, null included, falls to
         * OTHER.
         */
        fun fromStatus (statusCode : Int?) = when(statusCode) {
            AWAIT_PAYMENT.status -> AWAIT_PAYMENT
            PAID.status -> PAID
            else -> OTHER
        }
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatus> = object : Parcelable.Creator<OrderStatus> {
            // Reads back the name that writeToParcel wrote; valueOf throws if the string is no
            // constant name.
            override fun createFromParcel(parcel: Parcel) = OrderStatus.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<OrderStatus>(size)
        }
    }
}
