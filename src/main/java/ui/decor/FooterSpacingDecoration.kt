/*
 * Adds 16dp below the list's last item, only when that item has the view type given to the
 * constructor; all other items get no offsets.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat

class FooterSpacingDecoration(private val viewType: Int) : RecyclerView.ItemDecoration() {

    private val footerSpacing = dpIntToPxFloat(16).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val index = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets no offset.
        if (index < 0) return

        // Last is judged against the adapter's current count, not the layout state's.
        val isLast = index == adapter.itemCount - 1
        if (isLast && adapter.getItemViewType(index) == viewType) {
            outRect.bottom = footerSpacing
        }
    }
}
