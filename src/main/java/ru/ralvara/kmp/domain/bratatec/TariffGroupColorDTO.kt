/*
 * Holds four int colour channels and parcels them as four ints in red, green, blue, alpha order.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TariffGroupColorDTO(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int,
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The reader takes these values by position, so swapping two writes would swap channels
     * without any error. No range is enforced, so a value outside 0..255 is stored and restored
     * unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(red)
        dest.writeInt(green)
        dest.writeInt(blue)
        dest.writeInt(alpha)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffGroupColorDTO> {
            override fun createFromParcel(parcel: Parcel) = TariffGroupColorDTO(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
            override fun newArray(size: Int): Array<TariffGroupColorDTO?> = arrayOfNulls(size)
        }
    }
}
