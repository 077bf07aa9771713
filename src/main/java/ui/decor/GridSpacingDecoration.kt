/*
 * Computes offsets for a two-column grid, treating even adapter positions as the left column and
 * odd ones as the right. Spacing arguments are in dp and are converted on each call. The outer
 * side gets endSpacing and the inner side half of horizontalSpacing. The first row gets the full
 * topSpacing, later rows half of it, and the last row gets bottomSpacing.
 */
package ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpIntToPxFloat

class GridSpacingDecoration(
    private val endSpacing: Int,
    private val horizontalSpacing: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {

        // An even count means the last two positions form the final row, so 6 items give bottom
        // spacing to positions 4 and 5; 5 items give it only to position 4.
        if (state.itemCount % 2 == 0) {
            outRect.bottom =
                if ((parent.getChildAdapterPosition(view) == state.itemCount - 1) || (parent.getChildAdapterPosition(
                        view
                    ) == state.itemCount - 2)
                )
                    dpIntToPxFloat(bottomSpacing).toInt()
                else dpIntToPxFloat(0).toInt()
        } else {
            outRect.bottom =
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) dpIntToPxFloat(
                    bottomSpacing
                ).toInt() else dpIntToPxFloat(0).toInt()
        }

        val index = parent.getChildAdapterPosition(view)
        if (index >= 0 && index < 2) {
            outRect.top = dpIntToPxFloat(topSpacing).toInt()
        } else {
            // Integer halving rounds down before conversion, so a topSpacing of 9 gives 4dp.
            outRect.top = dpIntToPxFloat(topSpacing / 2).toInt()
        }

        // A view with no adapter position (-1) leaves a remainder of -1, so it gets the
        // right-column offsets.
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = dpIntToPxFloat(endSpacing).toInt()
            outRect.right = dpIntToPxFloat(horizontalSpacing / 2).toInt()
        } else {
            outRect.left = dpIntToPxFloat(horizontalSpacing / 2).toInt()
            outRect.right = dpIntToPxFloat(endSpacing).toInt()
        }
    }
}
