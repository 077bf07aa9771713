/*
 * Pairs a ticket id and its stored data with the seconds left to pay.
 */
package app.unpaid

data class UnpaidTicket(
    val id: String,
    val data: UnpaidTicketData,
    val remainingSeconds: Long
)
