/*
 * Holds a cart summary with currency, totals, a time value and a list of ActionEventDTO entries,
 * and makes the whole tree Parcelable. The nested list is written as a count followed by each
 * element's own parcel data, then read back by calling ActionEventDTO.CREATOR that many times.
 * Both sides therefore also depend on ActionEventDTO writing and reading the same fields in the
 * same order.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetCartDTO(
    val currency: String?,
    val totalSum: Double,
    val time: Int,
    val totalServiceCharge: Double,
    val actionEventList: List<ActionEventDTO>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(currency)
            writeDouble(totalSum)
            writeInt(time)
            writeDouble(totalServiceCharge)
            // The count comes first so the reader knows how many element blocks follow; for
            // example, a list of two entries writes 2 and then two element blocks.
            writeInt(actionEventList.size)
            actionEventList.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCartDTO> {
            override fun createFromParcel(src: Parcel): GetCartDTO {
                val currency = src.readString()
                val totalSum = src.readDouble()
                val time = src.readInt()
                val totalServiceCharge = src.readDouble()
                // Filled in place by the loop and then returned as a read-only List.
                val actionEventList = mutableListOf<ActionEventDTO>()
                val size = src.readInt()
                // A count of 0, or a negative count, runs the loop zero times and yields an empty
                // list.
                repeat(size) {
                    // Each element read consumes that element's bytes, so the parcel position is
                    // left at the start of the next element.
                    actionEventList += ActionEventDTO.CREATOR.createFromParcel(src)
                }
                return GetCartDTO(
                    currency,
                    totalSum,
                    time,
                    totalServiceCharge,
                    actionEventList
                )
            }

            override fun newArray(size: Int): Array<GetCartDTO?> = arrayOfNulls(size)
        }
    }
}
