/*
 * Sets the left offset per item from its view type and adapter position; no other side is touched.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.EventTicketInfoItem
import app.ui2.dpIntToPxFloat

/**
 * Small left indent for ticket info items, except the one at the first position
 */
class LeftIndentDecoration : RecyclerView.ItemDecoration() {

	private val indentWidth = 10.dpIntToPxFloat().toInt()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		parent.adapter?.let { adapter ->
			val position = parent.getChildAdapterPosition(view)
			if (position != RecyclerView.NO_POSITION) {
				val viewType = adapter.getItemViewType(position)
				// Position 0 is excluded even when it holds a ticket info item.
				if (viewType == EventTicketInfoItem.viewType && position != 0) {
					outRect.left = indentWidth
				}
			}
		}
	}

}
