package app.model.dto

/**
 * Seat, row and sector names may be null, but event, sector, price group, tariff, price, tariff
 * name and count are required.
 */
data class TicketResponseBody(
    @field:Za.c_2("seatId")
    val seatId: Int?,

    @field:Za.c_2("sectorId")
    val sectorId: Int,

    @field:Za.c_2("eventId")
    val eventId: Int,

    @field:Za.c_2("tariffGroupId")
    val priceGroupId: Int,

    @field:Za.c_2("tariffId")
    val tariffId: Int,

    @field:Za.c_2("rowNumber")
    val rowNumber: Int?,

    @field:Za.c_2("rowName")
    val rowName: String?,

    @field:Za.c_2("seatNumber")
    val seatNumber: Int?,

    @field:Za.c_2("seatName")
    val seatName: String?,

    @field:Za.c_2("price")
    val price: Int,

    @field:Za.c_2("tariffName")
    val tariffName: String,

    @field:Za.c_2("sectorName")
    val sectorName: String?,

    @field:Za.c_2("count")
    val count: Int
) {
}
