/*
 * Flat ticket record read and written by Gson through field-targeted names, with priceGroupId
 * travelling under the JSON key tariffGroupId.
 */
package app.model.dto

import com.google.gson.annotations.SerializedName

/**
 * Only the seat, row and sectorName fields are nullable. fromCartTicket fills tariffId with -1 and
 * tariffName with an empty string when they are missing, and toCartTicket turns the numeric ids
 * back into strings.
 */
data class TicketResponseBody(
    @field:SerializedName("seatId")
    val seatId: Int?,

    @field:SerializedName("sectorId")
    val sectorId: Int,

    @field:SerializedName("eventId")
    val eventId: Int,

    @field:SerializedName("tariffGroupId")
    val priceGroupId: Int,

    @field:SerializedName("tariffId")
    val tariffId: Int,

    @field:SerializedName("rowNumber")
    val rowNumber: Int?,

    @field:SerializedName("rowName")
    val rowName: String?,

    @field:SerializedName("seatNumber")
    val seatNumber: Int?,

    @field:SerializedName("seatName")
    val seatName: String?,

    @field:SerializedName("price")
    val price: Int,

    @field:SerializedName("tariffName")
    val tariffName: String,

    @field:SerializedName("sectorName")
    val sectorName: String?,

    @field:SerializedName("count")
    val count: Int
) {
}
