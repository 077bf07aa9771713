/*
 * The offset is computed per item from the view types of the item and its successor, at layout
 * time only; nothing is drawn.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat
import app.feed.items.EventItem

/**
 * Adds bottom spacing below an event item that is directly followed by an item of [viewType]
 */
class GroupSpacingDecoration(private val viewType: Int) : RecyclerView.ItemDecoration() {

	private val bottomSpacing = 16.dpIntToPxFloat().toInt()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		parent.adapter?.let { adapter ->
			val childPosition = parent.getChildAdapterPosition(view)
			// NO_POSITION (-1) shows up for views being removed; those get no spacing.
			if (childPosition >= 0) {
				val currentIsEvent = adapter.getItemViewType(childPosition) == EventItem.VIEW_TYPE
				// The last item has no successor, so it never gets spacing and position itemCount
				// is never queried.
				if (childPosition != adapter.itemCount - 1) {
					val nextItemViewType = adapter.getItemViewType(childPosition + 1)
					if (currentIsEvent && nextItemViewType == viewType) {
						outRect.bottom = bottomSpacing
					}
				}
			}
		}
	}
}
