/*
 * Sends a sector id and a sale step through a Parcel as two ints, which CREATOR rebuilds in the
 * same order.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SectorInfoDTO(val sectorId: Int, val saleStep: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sectorId)
        dest.writeInt(saleStep)
    }

    class SectorInfoParcelCreator : Parcelable.Creator<SectorInfoDTO> {
        /**
         * Argument order matters here: the first int read becomes sectorId and the second becomes
         * saleStep, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = SectorInfoDTO(parcel.readInt(), parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<SectorInfoDTO>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SectorInfoDTO> = SectorInfoParcelCreator()
    }
}
