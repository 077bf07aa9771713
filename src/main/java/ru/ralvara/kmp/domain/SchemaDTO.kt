/*
 * Pairs an event id with its list of scheme seats and moves both through an Android Parcel.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SchemaDTO(
    val actionEventId: Int,
    val seatList: List<SeatListDTO>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actionEventId)
        // The count is written before the seat records so that the constructor's List(size) knows
        // how many SeatListDTO entries to read; an empty list writes just 0.
        parcel.writeInt(seatList.size)
        seatList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<SchemaDTO> {
        override fun createFromParcel(parcel: Parcel): SchemaDTO {
            return SchemaDTO(parcel)
        }

        override fun newArray(size: Int): Array<SchemaDTO?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        actionEventId = parcel.readInt(),
        seatList = List(parcel.readInt()) { SeatListDTO.CREATOR.createFromParcel(parcel) },
    )
}
