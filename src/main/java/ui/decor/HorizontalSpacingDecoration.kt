/*
 * Spaces a horizontal row: the first item gets 16dp on its left, the last 16dp on its right, and
 * every other side 4dp, so neighbouring items sit 8dp apart. As an object, it is one shared
 * instance whose values are computed once, on first use.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat

object HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {

    val SpacingSmall = dpIntToPxFloat(4).toInt()

    val SpacingLarge = dpIntToPxFloat(16).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val adapter = parent.adapter ?: return
        val index = parent.getChildAdapterPosition(view)
        if (index < 0) return

        // With one item, position 0 matches first, so its right side gets only 4dp; top and bottom
        // are never set.
        when (index) {
            0 -> {
                outRect.right = SpacingSmall
                outRect.left = SpacingLarge
            }

            adapter.itemCount - 1 -> {
                outRect.right = SpacingLarge
                outRect.left = SpacingSmall
            }

            else -> {
                outRect.left = SpacingSmall
                outRect.right = SpacingSmall
            }
        }
    }
}
