/*
 * Ticket details that are saved as JSON by Gson; created is a millisecond timestamp, and the
 * 15-minute payment window is measured from it.
 */
package app.unpaid

data class UnpaidTicketData(
    val title: String,
    val posterUrl: String,
    val venueName: String?,
    val paymentUrl: String,
    val price: Double?,
    val created: Long,
    val eventId: Int?,
    val code: Int?,
    val paymentMethodId: Int?,
    val paymentMethod: String?,
    val promocode: String?
)
