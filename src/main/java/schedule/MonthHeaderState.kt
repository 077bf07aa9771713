/*
 * Pairs the current and next month labels, each with an integer horizontal offset.
 */
package schedule

internal data class MonthHeaderInternalState(
    val currentMonthLabel: String,
    val currentMonthOffsetX: Int,
    val nextMonthLabel: String,
    val nextMonthOffsetX: Int
)
