/*
 * Groups seat entries for one payment. As a plain class, it compares by identity.
 */
package ticket.adapter

internal class PaymentList(
    val payments: List<SeatInfo>
)
