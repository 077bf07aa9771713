/*
 * One schedule row with date, time and price as strings; no field has a default, so each must be
 * supplied.
 */
package app.ui.state

data class ScheduleItemUi(
    val id: Int,
    val date: String,
    val time: String,
    val price: String,
    val enabled: Boolean,
    val hasPromocode: Boolean
)
