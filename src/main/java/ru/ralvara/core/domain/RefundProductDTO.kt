/*
 * Holds one refund line, an id and a Double value, and moves it through a Parcel as an int
 * followed by a double.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class RefundProductDTO(
    val id: Int,
    val value: Double,
) : Parcelable {
    class RefundProductDTOCreator : Parcelable.Creator<RefundProductDTO> {
        override fun createFromParcel(parcel: Parcel): RefundProductDTO {
            // Reads in the order writeToParcel writes, id then value; swapping either side would
            // misread this item and every item after it in an enclosing list.
            return RefundProductDTO(parcel.readInt(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<RefundProductDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeDouble(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundProductDTO> = RefundProductDTOCreator()
    }
}
