/*
 * Describes one seat by id, sector, row, number and x/y coordinates, all kept as strings, and
 * writes it into an Android Parcel as an entry of SchemaDTO's seat list.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SeatListDTO(
    val seatId: Int,
    val sector: String,
    val row: String,
    val number: String,
    val x: String,
    val y: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seatId)
        parcel.writeString(sector)
        parcel.writeString(row)
        parcel.writeString(number)
        parcel.writeString(x)
        parcel.writeString(y)
    }

    companion object CREATOR : Parcelable.Creator<SeatListDTO> {
        override fun createFromParcel(parcel: Parcel): SeatListDTO {
            return SeatListDTO(parcel)
        }

        override fun newArray(size: Int): Array<SeatListDTO?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the int and the five strings in the order writeToParcel wrote them; each !! makes a
     * null string read throw, so none of the string fields can come back as null.
     */
    private constructor(parcel: Parcel) : this(
        seatId = parcel.readInt(),
        sector = parcel.readString()!!,
        row = parcel.readString()!!,
        number = parcel.readString()!!,
        x = parcel.readString()!!,
        y = parcel.readString()!!,
)
}
