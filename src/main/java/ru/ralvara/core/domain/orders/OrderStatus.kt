/*
 * Lists the order states, each paired with a StatusStrings value held in statusDescription. A
 * constant is parceled by its name. fromCode turns a numeric code into a constant, and the two
 * predicates group states so callers can decide what an order allows.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import logging.Logger

import resources.StatusStrings

@Keep
enum class OrderStatus(val statusDescription: Int) : Parcelable {
    CANCELED(StatusStrings.canceled), ACTIVE(StatusStrings.active), PAID(StatusStrings.paid), CANCELING(StatusStrings.canceling),
    STATUS_PARTLY_REFUNDED(StatusStrings.partlyRefunded), STATUS_FULL_REFUNDED(StatusStrings.fullRefunded);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parceled values readable if constants are
        // reordered. Renaming a constant breaks valueOf on read.
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatus> = object : Parcelable.Creator<OrderStatus> {
            override fun createFromParcel(parcel: Parcel): OrderStatus {
                // valueOf throws IllegalArgumentException for a name with no matching constant.
                return OrderStatus.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OrderStatus?> = arrayOfNulls(size)
        }

        // Maps the numeric status code; unknown codes are logged and treated as canceling
        fun fromCode(code: Int): OrderStatus {
            // Codes 4 to 10 have no branch. For example, code 5 is logged and becomes CANCELING,
            // the same as an unrecognized 99.
            return when (code) {
                0 -> CANCELED
                1 -> ACTIVE
                2 -> PAID
                11 -> STATUS_PARTLY_REFUNDED
                12 -> STATUS_FULL_REFUNDED
                3 -> CANCELING
                else -> {
                    Logger.log("OrderStatus " + "Unknown order status received: $code")
                    CANCELING
                }
            }
        }

        fun isPaidOrActive(status: OrderStatus): Boolean {
            // STATUS_PARTLY_REFUNDED counts here, but STATUS_FULL_REFUNDED and CANCELING do not.
            return status == PAID || status == STATUS_PARTLY_REFUNDED || status == ACTIVE
        }

        fun isHistoryAvailable(status: OrderStatus): Boolean {
            // Unlike isPaidOrActive, this excludes ACTIVE and includes STATUS_FULL_REFUNDED.
            return status == PAID || status == STATUS_PARTLY_REFUNDED || status == STATUS_FULL_REFUNDED
        }
    }
}
