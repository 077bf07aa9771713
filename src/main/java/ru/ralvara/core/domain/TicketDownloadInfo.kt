/*
 * Holds what is needed to download one ticket and passes it between Android components as a
 * Parcel. Only the four constructor values are parcelled, and the file names are rebuilt from the
 * ticket name each time.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.format.CommonUtils

@Keep
class TicketDownloadInfo(
    val ticketId: Int,
    val ticketName: String,
    val ticketUrl: String,
    val eventName: String = ""
) : Parcelable {
    /**
     * Both names are derived from ticketName at construction, so they never enter the Parcel.
     */
    val pdfFilename = CommonUtils.toPdfFileName(ticketName)
    val pkpassFilename = CommonUtils.toPkpassFileName(ticketName)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticketId)
        dest.writeString(ticketName)
        dest.writeString(ticketUrl)
        dest.writeString(eventName)
    }

    companion object CREATOR : Parcelable.Creator<TicketDownloadInfo> {
        override fun createFromParcel(parcel: Parcel): TicketDownloadInfo = with(parcel) {
            TicketDownloadInfo(
                ticketId = readInt(),
                ticketName = readString()!!,
                ticketUrl = readString()!!,
                eventName = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TicketDownloadInfo?> = arrayOfNulls(size)
    }
}
