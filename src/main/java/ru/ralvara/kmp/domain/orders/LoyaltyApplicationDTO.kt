/*
 * Carries two optional bonus amounts through an Android Parcel, writing each one as a presence
 * flag followed by its value so that null survives the round trip. CREATOR reads the fields back
 * in the same order that writeToParcel writes them.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoyaltyApplicationDTO(
    val bonus: Double?,
    val appliedBonus: Double?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        // A 0 flag marks null, and no double follows it. For example, bonus = 12.5 writes 1 and
        // then 12.5, while a null bonus writes only 0.
        if (bonus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(bonus)
        }

        if (appliedBonus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(appliedBonus)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyApplicationDTO> =
            object : Parcelable.Creator<LoyaltyApplicationDTO> {
                override fun createFromParcel(parcel: Parcel): LoyaltyApplicationDTO =
                    LoyaltyApplicationDTO(
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                    )

                override fun newArray(size: Int): Array<LoyaltyApplicationDTO?> = arrayOfNulls(size)
            }
    }
}
