/*
 * Holds three integers and passes them through a Parcel as three plain ints, with no presence
 * flags because none of the fields can be null.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoyaltyPossibleBonusDTO(
    val min: Int,
    val max: Int,
    val cashback: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(min)
        writeInt(max)
        writeInt(cashback)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyPossibleBonusDTO> {
            // Reads min, max and cashback in exactly the order writeToParcel wrote them.
            // Reordering either side would silently mix up the values.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                LoyaltyPossibleBonusDTO(
                    readInt(),
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int): Array<LoyaltyPossibleBonusDTO?> = arrayOfNulls(size)
        }
    }
}
