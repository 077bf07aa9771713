/*
 * Adds 16dp above an event item when the item before it has the view type given to the
 * constructor, opening a gap where that type hands over to events.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.EventItem
import app.ui2.dpIntToPxFloat

class SectionHeaderDecoration(private val viewType: Int) : RecyclerView.ItemDecoration() {

    private val topSpacing = dpIntToPxFloat(16).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val index = parent.getChildAdapterPosition(view)
        if (index < 0) return

        val next = adapter.getItemViewType(index)
        // Position 0 has no previous item, so it never gets an offset.
        if (index == 0) return

        // Example: with types [viewType, event], the event at position 1 gets the 16dp top;
        // [event, event] gives none.
        val prev = adapter.getItemViewType(index - 1)
        if (next == EventItem.VIEW_TYPE && prev == viewType) {
            outRect.top = topSpacing
        }
    }
}
