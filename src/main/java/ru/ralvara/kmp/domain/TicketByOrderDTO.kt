/*
 * Sends one ticket of an order between Android components as a Parcelable. writeToParcel writes
 * the fields in constructor order, and TicketCreator.createFromParcel reads them back positionally
 * in that same order, so adding, removing or reordering a field means changing both methods
 * together. The status enum is sent as its name, and the nullable tariff plan id is preceded by an
 * int presence flag.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ticket.TicketStatus
import calendar.CalendarDate

@Keep
data class TicketByOrderDTO(
    val ticketId: Long,
    val seatId: Long,
    val actionEventId: Long,
    val venueId: Long,
    val date: CalendarDate,
    val venueName: String,
    val venueAddress: String,
    val categoryName: String,
    val price: Double,
    val totalPrice: Double,
    val serviceCharge: Double,
    val barCodeNumber: String,
    val barCodeType: String,
    val actionName: String,
    val smallPosterUrl: String,
    val legalOwner: String,
    val legalOwnerName: String,
    val legalOwnerInn: String,
    val legalOwnerPhone: String,
    val age: String,
    val status: TicketStatus,
    val sector: String?,
    val row: String?,
    val number: String?,
    val tariffPlanId: Long?,
    val tariffPlanName: String?,
    val qrCodeImg: String?,
    val barCodeImg: String?,
) : Parcelable {

    /**
     * Returns 0 because none of the written fields carry special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(ticketId)
        writeLong(seatId)
        writeLong(actionEventId)
        writeLong(venueId)
        // writeValue writes a type tag before the value, which is why the matching readValue needs
        // a class loader.
        writeValue(date)
        writeString(venueName)
        writeString(venueAddress)
        writeString(categoryName)
        writeDouble(price)
        writeDouble(totalPrice)
        writeDouble(serviceCharge)
        writeString(barCodeNumber)
        writeString(barCodeType)
        writeString(actionName)
        writeString(smallPosterUrl)
        writeString(legalOwner)
        writeString(legalOwnerName)
        writeString(legalOwnerInn)
        writeString(legalOwnerPhone)
        writeString(age)
        // The enum is read back with valueOf, which throws IllegalArgumentException if the name
        // has no matching constant.
        writeString(status.name)
        // writeString accepts null, so nullable strings need no flag, unlike the nullable Long
        // below.
        writeString(sector)
        writeString(row)
        writeString(number)
        // Nullable id: presence flag followed by the value
        if (tariffPlanId == null) {
            // A flag of 0 means null, so no long follows. For example, id 5 is written as 1 then
            // 5, and the reader reads the long only when the flag is not 0.
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(tariffPlanId)
        }
        writeString(tariffPlanName)
        writeString(qrCodeImg)
        writeString(barCodeImg)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketByOrderDTO> = TicketCreator()
    }

    class TicketCreator : Parcelable.Creator<TicketByOrderDTO> {

        /**
         * Arguments are positional and mirror the write order. The !! on a required string throws
         * if that slot held null.
         */
        override fun createFromParcel(source: Parcel) = TicketByOrderDTO(
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readValue(TicketByOrderDTO::class.java.classLoader) as CalendarDate,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            TicketStatus.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun newArray(size: Int): Array<TicketByOrderDTO?> = arrayOfNulls(size)
    }
}
