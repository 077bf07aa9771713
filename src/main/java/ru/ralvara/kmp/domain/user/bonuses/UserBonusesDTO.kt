/*
 * Holds a user's bonus balance and held amount and lets Android pass them between components in a
 * Parcel. The framework rebuilds instances through the CREATOR field, which hands the parcel to
 * the private constructor, and that constructor reads the values back in the order writeToParcel
 * writes them.
 */
package ru.ralvara.kmp.domain.user.bonuses

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserBonusesDTO(
    val balance: Int,
    val hold: Int
) : Parcelable {

    class BonusesCreator : Parcelable.Creator<UserBonusesDTO> {
        /**
         * The !! throws NullPointerException if the framework passes a null parcel.
         */
        override fun createFromParcel(source: Parcel?): UserBonusesDTO = UserBonusesDTO(source!!)
        override fun newArray(size: Int): Array<UserBonusesDTO?> = arrayOfNulls(size)
    }

    /**
     * Reads balance first, then hold, matching writeToParcel; swapping the two reads would
     * silently exchange the values.
     */
    private constructor(source: Parcel) : this(
        balance = source.readInt(),
        hold = source.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(this@UserBonusesDTO.balance)
        writeInt(this@UserBonusesDTO.hold)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserBonusesDTO> = BonusesCreator()
    }
}
