/*
 * Carries an optional access code, a QR flag and a nullable payment URL through an Android Parcel,
 * with CREATOR rebuilding instances via the Parcel constructor.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderTransactionDTO(
    val accessCode: Int?,
    val isQrCode: Boolean,
    val paymentUrl: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence marker is written before the value so the constructor's read order matches.
        if (accessCode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(accessCode)
        }
        parcel.writeInt(if (isQrCode) 1 else 0)
        parcel.writeString(paymentUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrderTransactionDTO> {
        override fun createFromParcel(parcel: Parcel): OrderTransactionDTO {
            return OrderTransactionDTO(parcel)
        }

        override fun newArray(size: Int): Array<OrderTransactionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
