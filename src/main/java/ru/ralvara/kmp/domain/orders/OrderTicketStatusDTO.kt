/*
 * Lists ticket statuses, maps numeric codes onto them and passes a status through a Parcel by its
 * constant name.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class OrderTicketStatusDTO : Parcelable {

    SOLD,
    OTHER,
    ;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {

        /**
         * Only code 2 maps to SOLD; any other value, such as 0 or 5, falls back to OTHER.
         */
        fun fromCode(code: Int): OrderTicketStatusDTO =
            when (code) {
                2 -> SOLD
                else -> OTHER
            }

        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicketStatusDTO> = OrderTicketStatusDTOCreator()
    }

    class OrderTicketStatusDTOCreator : Parcelable.Creator<OrderTicketStatusDTO> {

        /**
         * valueOf throws IllegalArgumentException if the name read matches no constant, so writer
         * and reader must share the same constant names.
         */
        override fun createFromParcel(source: Parcel) = OrderTicketStatusDTO.valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<OrderTicketStatusDTO?> {
            return arrayOfNulls(size)
        }
    }
}
