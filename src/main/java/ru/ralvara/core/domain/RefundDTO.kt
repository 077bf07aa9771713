/*
 * Carries two lists of refund products, tickets and services, across Android Parcel boundaries.
 * writeToParcel writes each list as an int count followed by each item's own fields, and the
 * creator reads them back in exactly that order, tickets first. Both sides must therefore change
 * together, or every field after the first mismatch is misread.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class RefundDTO(
    val tickets: List<RefundProductDTO>,
    val services: List<RefundProductDTO>,
) : Parcelable {
    class RefundDTOCreator : Parcelable.Creator<RefundDTO> {
        override fun createFromParcel(parcel: Parcel): RefundDTO {
            // Reads the tickets count first, to match writeToParcel, and rebuilds each element
            // through RefundProductDTO's creator; the services list follows the same way.
            val sessionsSize = parcel.readInt()
            val firstSessionList = ArrayList<RefundProductDTO>(sessionsSize)
            for (i in 0 until sessionsSize) {
                firstSessionList.add(RefundProductDTO.CREATOR.createFromParcel(parcel))
            }
            val secondSessionSize = parcel.readInt()
            val secondSessionList = ArrayList<RefundProductDTO>(secondSessionSize)
            for (i in 0 until secondSessionSize) {
                secondSessionList.add(RefundProductDTO.CREATOR.createFromParcel(parcel))
            }
            return RefundDTO(firstSessionList, secondSessionList)
        }

        override fun newArray(size: Int): Array<RefundDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each count is written just before its items, which is what lets the creator size and
        // fill its lists.
        out.writeInt(tickets.size)
        tickets.forEach { it.writeToParcel(out, flags) }
        out.writeInt(services.size)
        services.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundDTO> = RefundDTOCreator()
    }


}
