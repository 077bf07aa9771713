/*
 * Describes one day in a date picker row, with preformatted day labels and a weekend flag. The
 * date itself identifies the row.
 */
package app.feed.items

import ui.base.DiffItem
import java.time.LocalDate
import app.res.ResourceIdsPrimary

data class DateItem(
    val date: LocalDate,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val isWeekend: Boolean
) : DiffItem {
    override val viewType: Int = VIEW_TYPE

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.DATE_ITEM
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is DateItem) return false

        return date == newItem.date
    }

    /**
     * This is always true, so rows with the same date count as unchanged even if their labels or
     * isWeekend differ.
     */
    override fun areContentsTheSame(newItem: DiffItem) = true
}
