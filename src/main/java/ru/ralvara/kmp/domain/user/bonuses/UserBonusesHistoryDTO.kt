/*
 * Describes one bonus history entry: when it happened, how many bonuses, why, and an optional
 * order id. kotlinx.serialization can serialize it, and it can also travel in a Parcel, where the
 * private constructor reads back the fields in the same order that writeToParcel writes them.
 */
package ru.ralvara.kmp.domain.user.bonuses

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserBonusesHistoryDTO(
    val dateTime: String,
    val bonus: Int,
    val reason: String,
    val orderId: Int?
) : Parcelable {

    class HistoryCreator : Parcelable.Creator<UserBonusesHistoryDTO> {
        override fun createFromParcel(source: Parcel?): UserBonusesHistoryDTO =
            UserBonusesHistoryDTO(source!!)

        override fun newArray(size: Int): Array<UserBonusesHistoryDTO?> = arrayOfNulls(size)
    }

    /**
     * Each !! throws if the parcel holds a null string at that position; writeToParcel never
     * writes one there, since dateTime and reason are non-null. orderId is read as a flag int, and
     * the value is read only when the flag is nonzero.
     */
    private constructor(source: Parcel) : this(
        dateTime = source.readString()!!,
        bonus = source.readInt(),
        reason = source.readString()!!,
        orderId = if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@UserBonusesHistoryDTO.dateTime)
        writeInt(this@UserBonusesHistoryDTO.bonus)
        writeString(this@UserBonusesHistoryDTO.reason)
        // orderId takes a presence flag first: an orderId of 42 writes 1 then 42, and null writes
        // just 0, so the reader knows whether to read another int.
        if (this@UserBonusesHistoryDTO.orderId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@UserBonusesHistoryDTO.orderId)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserBonusesHistoryDTO> = HistoryCreator()
    }
}
