/*
 * Gives every item 16 dp on both sides, 16 dp at the outer top and bottom of the list, and 4 dp
 * between neighbours.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat

class SpacingDecoration : RecyclerView.ItemDecoration() {

	private val edgeSpacing = 16.dpIntToPxFloat().toInt()
	private val itemSpacing = 4.dpIntToPxFloat().toInt()

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val itemPosition = parent.getChildAdapterPosition(view)
		// With one item, position 0 matches first, giving 16 dp on top and 4 dp below. NO_POSITION
		// (-1) falls to the between-items spacing.
		when (itemPosition) {
			0 -> outRect.set(edgeSpacing, edgeSpacing, edgeSpacing, itemSpacing)
			state.itemCount - 1 -> outRect.set(edgeSpacing, itemSpacing, edgeSpacing, edgeSpacing)
			else -> outRect.set(edgeSpacing, itemSpacing, edgeSpacing, itemSpacing)
		}
	}
}
