/*
 * Adds top room only to the list's first item, and only when that item is an event or a venue.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.EventItem
import app.ui2.dpIntToPxFloat
import venues.VenueListItem

class TopSpacingDecoration : RecyclerView.ItemDecoration() {

	private val topOffset = 16.dpIntToPxFloat().toInt()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		parent.adapter?.let { adapter ->
			val itemPosition = parent.getChildAdapterPosition(view)
			if (itemPosition >= 0) {
				val viewType = adapter.getItemViewType(itemPosition)
				// Later items of these types get no offset, so the spacing appears once, above the
				// list head.
				if (itemPosition == 0 && (viewType == EventItem.VIEW_TYPE || viewType == VenueListItem.VIEW_TYPE)) {
					outRect.top = topOffset
				}
			}
		}
	}

}
