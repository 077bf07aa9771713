/*
 * Holds one event of an action, with its city, venue, seating plan, cart seats, service charge and
 * buyer-data flags, and lets Android pass it between components as a Parcelable. A Parcel stores
 * values without names, so writeToParcel and ActionEventCreator.createFromParcel must handle the
 * same fields in the same order and with the same types. The seat list is stored as a count
 * followed by each seat's own parcel form. CREATOR in the companion is the static field Android
 * reads to rebuild instances.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming the class, so the CREATOR field can still be
 * found when a Parcel is read.
 */
@Keep
data class ActionEventDTO(val actionEventId: Long,
                          val day: String,
                          val time: String,
                          val actionId: Long,
                          val actionName: String,
                          val fullActionName: String,
                          val smallPosterUrl: String,
                          val bigPosterUrl: String,
                          val cityId: Long,
                          val cityName: String,
                          val venueId: Long,
                          val venueName: String,
                          val seatingPlanId: Long,
                          val seatingPlanName: String,
                          val seatList: List<CartSeatDTO>,
                          val serviceCharge: Double,
                          val fullNameRequired: Boolean,
                          val phoneRequired: Boolean,
                          val fanIdRequired: Boolean): Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(actionEventId)
            writeString(day)
            writeString(time)
            writeLong(actionId)
            writeString(actionName)
            writeString(fullActionName)
            writeString(smallPosterUrl)
            writeString(bigPosterUrl)
            writeLong(cityId)
            writeString(cityName)
            writeLong(venueId)
            writeString(venueName)
            writeLong(seatingPlanId)
            writeString(seatingPlanName)
            // The size goes before the seats so the reader knows how many to read; an empty list
            // writes only 0.
            writeInt(seatList.size)
            for (dto in seatList) {
                // Each seat is nested inline with the same flags, so the reader must rebuild it
                // through CartSeatDTO.CREATOR at this exact point.
                dto.writeToParcel(this, flags)
            }
            writeDouble(serviceCharge)
            // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if(fullNameRequired) 1 else 0)
            writeInt(if(phoneRequired) 1 else 0)
            writeInt(if(fanIdRequired) 1 else 0)
        }
    }

    class ActionEventCreator: Parcelable.Creator<ActionEventDTO> {
        override fun createFromParcel(parcel: Parcel): ActionEventDTO {
            parcel.run {
                val actionEventId = readLong()
                // The !! throws a NullPointerException if a null string was stored; writeToParcel
                // only writes the non-null String properties.
                val day = readString()!!
                val time = readString()!!
                val actionId  = readLong()
                val actionName = readString()!!
                val fullActionName = readString()!!
                val smallPosterUrl = readString()!!
                val bigPosterUrl = readString()!!
                val cityId = readLong()
                val cityName = readString()!!
                val venueId = readLong()
                val venueName = readString()!!
                val seatingPlanId = readLong()
                val seatingPlanName = readString()!!
                val seatCount = readInt()
                // The list is pre-sized to the stored count, for example 3 seats gives capacity 3,
                // and stays empty when the count is 0.
                val seatList = ArrayList<CartSeatDTO>(seatCount)
                for (i in 0 until seatCount) {
                    seatList.add(CartSeatDTO.CREATOR.createFromParcel(this))
                }
                val serviceCharge = readDouble()
                val fullNameRequired = readInt() != 0
                val phoneRequired = readInt() != 0
                val fanIdRequired = readInt() != 0
                return ActionEventDTO(actionEventId, day, time, actionId, actionName, fullActionName, smallPosterUrl,
                        bigPosterUrl, cityId, cityName, venueId, venueName, seatingPlanId, seatingPlanName, seatList,
                        serviceCharge, fullNameRequired, phoneRequired, fanIdRequired)
            }
        }
        /**
         * Returns an array of nulls, used when Android reads an array of these objects.
         */
        override fun newArray(size: Int): Array<ActionEventDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ActionEventDTO> = ActionEventCreator()
    }
}
