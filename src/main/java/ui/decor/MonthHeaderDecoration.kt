/*
 * Lays items out with 24 dp of room above them and draws month labels in that room. getItemOffsets
 * gives 16 dp at the outer edges of the first and last item and 4 dp between items. onDraw lazily
 * scans children for DateItems, and the first child dated on the 1st fixes the current label's x
 * position. When that child is at adapter position 2 or later, the previous month's label is also
 * drawn and pushed left of the current one. formatMonthLabel builds each label from monthTitles()
 * keyed by a zero-based month.
 */
package ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.DateItem
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import db.DelegateAdapter
import java.time.LocalDate

class MonthHeaderDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

	private val startMargin = 16.dpIntToPxFloat().toInt()
	private val gap = 4.dpIntToPxFloat().toInt()

	private val textPaint = Paint().apply {
		textSize = 14.dpIntToPxFloat()
		typeface = Typeface.DEFAULT
		color = context.resolveThemeColor(ColorRes.primary)
	}
	private val textBounds = Rect()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		parent.adapter?.let { adapter ->
			val position = parent.getChildAdapterPosition(view)
			if (position >= 0) {
				outRect.top = 24.dpIntToPxFloat().toInt()
				outRect.right = if (position == adapter.itemCount - 1) startMargin else gap
				outRect.left = if (position == 0) startMargin else gap
			}
		}
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		(parent.adapter as? DelegateAdapter)?.let { adapter ->
			var currentHeaderLabel = ""
			var previousHeaderLabel = ""
			var currentHeaderStart = startMargin.toFloat()
			// Labels are taken from the first child showing the first day of a month
			val viewHolder = parent.children.filter {
				val childPosition = parent.getChildAdapterPosition(it)
				if (childPosition == RecyclerView.NO_POSITION) {
					return@filter false
				}
				when (val currentDateItem = adapter.items[childPosition]) {
					is DateItem -> {
						// Month is passed zero-based: March becomes 2.
						currentHeaderLabel = formatMonthLabel(currentDateItem.date, currentDateItem.date.monthValue - 1)
						previousHeaderLabel = formatMonthLabel(currentDateItem.date.minusMonths(1), currentDateItem.date.minusMonths(1).monthValue - 1)
						currentDateItem.date.dayOfMonth == 1
					}
					else -> false
				}
			}.firstOrNull()
			viewHolder?.let { child ->
				val childPos = parent.getChildAdapterPosition(child)
				// This is clamped to 16 dp so the label stays pinned at the left once the first
				// day scrolls past.
				currentHeaderStart = child.x.coerceAtLeast(16.dpIntToPxFloat())
				if (childPos >= 2) { // Previous month label, pushed aside by the current one
					previousHeaderLabel.also {
						textPaint.getTextBounds(it, 0, it.length, textBounds)
					}
					// If the current label starts within the previous label's right edge plus 32
					// dp, the previous label ends 16 dp before it. For example, at 3 px per dp,
					// right 60 and start 120 fall under the threshold of 156, so the label starts
					// at 120 - 60 - 48 = 12. It can go negative and drift off screen.
					val startFloat = if (currentHeaderStart <= textBounds.right + (startMargin + startMargin)) {
						currentHeaderStart - textBounds.width() - 16.dpIntToPxFloat()
					} else {
						startMargin.toFloat()
					}
					// The baseline is 16 dp down, inside the 24 dp top offset.
					c.drawText(previousHeaderLabel, startFloat, startMargin.toFloat(), textPaint)
				}
			}
			c.drawText(currentHeaderLabel, currentHeaderStart, startMargin.toFloat(), textPaint)
		}
	}

	/**
	 * The year is dropped when the date falls in the device's current year, leaving only a
	 * trailing space. getValue throws if monthTitles has no entry for the month.
	 */
	fun formatMonthLabel(date: LocalDate?, month: Int?): String {
		val thisYear = LocalDate.now().year
		val year = if (date?.year == thisYear) "" else "${date?.year}"
		return when (month) {
			null -> ""
			else -> context.getString(monthTitles().getValue(month)) + " $year"
		}
	}

}
