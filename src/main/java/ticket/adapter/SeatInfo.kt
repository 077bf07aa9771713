/*
 * Seat position and price, with a recommendation flag that defaults to false.
 */
package ticket.adapter

class SeatInfo(val position: String, val price: Double, val isRecommend: Boolean = false)
