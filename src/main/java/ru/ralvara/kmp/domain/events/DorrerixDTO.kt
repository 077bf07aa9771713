/*
 * Holds an optional id, a short description and a total, which are written to a Parcel and
 * restored by the companion CREATOR. Each nullable number is written as a presence flag (0 absent,
 * 1 present) followed by its value. Reading must take the flags and values in exactly the order
 * they were written.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DorrerixDTO(
    val id: Int?,
    val shortDescription: String?,
    val total: Double?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Primitive writes cannot carry null, hence the marker int: id=5 writes 1 then 5, and
        // id=null writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(shortDescription)
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        }
    }

    companion object CREATOR : Parcelable.Creator<DorrerixDTO> {

        override fun createFromParcel(parcel: Parcel): DorrerixDTO {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // matching writeToParcel.
            return DorrerixDTO(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<DorrerixDTO?> {
            return arrayOfNulls(size)
        }
    }
}
