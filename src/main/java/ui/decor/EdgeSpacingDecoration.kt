/*
 * Gives every item 16dp side margins and 8dp above and below, using 16dp instead at the outer edge
 * of the first and last items.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat

class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {

    private val edgeSpacing = dpIntToPxFloat(16).toInt()
    private val itemSpacing = dpIntToPxFloat(8).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val index = parent.getChildAdapterPosition(view)

        // A single item matches 0 first, so its bottom gets only 8dp; a view with no adapter
        // position (-1) falls to the else branch.
        when (index) {
            0 -> outRect.set(edgeSpacing, edgeSpacing, edgeSpacing, itemSpacing)
            state.itemCount - 1 -> outRect.set(edgeSpacing, itemSpacing, edgeSpacing, edgeSpacing)
            else -> outRect.set(edgeSpacing, itemSpacing, edgeSpacing, itemSpacing)
        }
    }
}
