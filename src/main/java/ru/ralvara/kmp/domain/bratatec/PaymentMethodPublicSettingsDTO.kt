/*
 * Holds optional limits and an offer text for a payment method and flattens them into a Parcel.
 * Each nullable number is written as an Int presence flag, followed by the value only when
 * present. createFromParcel reads the flag first to know whether a value follows, so the two
 * methods must process the fields in the same order.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaymentMethodPublicSettingsDTO(
    val offerText: String?,
    val maxTicketsInOrder: Int?,
    val minOrderSum: Double?,
    val maxOrderSum: Double?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodPublicSettingsDTO> {
            override fun createFromParcel(
                parcel: Parcel,
            ): PaymentMethodPublicSettingsDTO = PaymentMethodPublicSettingsDTO(
                offerText = parcel.readString(),
                maxTicketsInOrder = run {
                    // Any nonzero flag means a value follows; 0 means null and nothing more is
                    // consumed, so the next read starts on the following field.
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    }
                },
                minOrderSum = run {
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readDouble()
                    }
                },
                maxOrderSum = run {
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readDouble()
                    }
                },
            )

            override fun newArray(size: Int): Array<PaymentMethodPublicSettingsDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null directly, so offerText needs no separate flag; readString
        // returns it as null.
        dest.writeString(offerText)
        maxTicketsInOrder
            .let {
                when (it) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeInt(it)
                    }
                }
            }
        minOrderSum
            .let {
                when (it) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        // For example, minOrderSum = 500.0 produces Int 1 then Double 500.0, while
                        // null produces only Int 0.
                        dest.writeDouble(it)
                    }
                }
            }
        maxOrderSum
            .let {
                when (it) {
                    null -> dest.writeInt(0)
                    else -> {
                        dest.writeInt(1)
                        dest.writeDouble(it)
                    }
                }
            }
    }
}
