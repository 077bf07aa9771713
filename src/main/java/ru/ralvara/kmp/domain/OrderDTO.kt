/*
 * Carries an order's fields across Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and ParcelCreator, exposed through CREATOR, reads them back in that
 * same order, so both sides must change together.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import dates.CalendarDate
import orders.OrderStatus

@Keep
data class OrderDTO(
    val orderId: Long,
    val currency: String,
    val date: CalendarDate,
    val discount: Double,
    val serviceCharge: Double,
    val sum: Double,
    val quantity: Int,
    val userMessage: String,
    val status: OrderStatus,
    val formUrl: String?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDTO> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<OrderDTO> {
        /**
         * Reads fields by position; the !! throws if currency or userMessage was written as null,
         * while formUrl may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = OrderDTO(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readValue(OrderDTO::class.java.classLoader) as CalendarDate,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            OrderStatus.valueOf(parcel.readString() as String),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<OrderDTO?> = arrayOfNulls(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(orderId)
        dest.writeString(currency)
        // Written with writeValue, so it is restored with readValue using this class's class
        // loader.
        dest.writeValue(date)
        dest.writeDouble(discount)
        dest.writeDouble(serviceCharge)
        dest.writeDouble(sum)
        dest.writeInt(quantity)
        dest.writeString(userMessage)
        // The status enum is stored by name and restored with valueOf
        dest.writeString(status.name)
        dest.writeString(formUrl)
    }
}
